/*
 * Player stats result that carries only a Status. It owns nothing to free, so release is empty.
 */
package app.games.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.stats.PlayerStats;

public final class PlayerStatsResult
        implements com.google.android.gms.games.stats.Stats.LoadPlayerStatsResult {
    public final Status status;

    public PlayerStatsResult(Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    public final void release() {
    }

    @Override
    public final PlayerStats getPlayerStats() {
        // No stats are held, so callers get null here and should read the outcome from getStatus.
        return null;
    }
}
