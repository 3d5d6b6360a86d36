/*
 * Deprecated result type that extends k_2 and l_2 and returns PlayerStats.
 */
package app.stats;

import com.google.android.gms.common.api.k_2;
import com.google.android.gms.common.api.l_2;
import com.google.android.gms.games.stats.PlayerStats;

@Deprecated
public interface PlayerStatsResult extends k_2, l_2 {
    PlayerStats getPlayerStats();
}
