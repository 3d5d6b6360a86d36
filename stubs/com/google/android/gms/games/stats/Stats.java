/*
 * Stand-in for Google Play Games' com.google.android.gms.games.stats.Stats (play-services-games is not served by
 * the registry): loads the signed-in player's statistics.
 */
package com.google.android.gms.games.stats;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Play statistics of the signed-in player.
 */
public interface Stats {
    /** Loads the player's statistics; forceReload skips the cached copy. */
    PendingResult<LoadPlayerStatsResult> loadPlayerStats(GoogleApiClient client, boolean forceReload);

    /** Outcome of loading the statistics: a status and, on success, the statistics. */
    interface LoadPlayerStatsResult extends Result {
        PlayerStats getPlayerStats();
    }
}
