package games.api;

import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.games.stats.Stats;

/**
 * Turns a loaded player-stats result into the AnnotatedData that the sign-in task hands on; the
 * stats are null when none came.
 */
public final class PlayerStatsConverter
        implements PendingResultUtil.ResultConverter<Stats.LoadPlayerStatsResult, AnnotatedData<PlayerStats>>
{
    @Override
    public final AnnotatedData<PlayerStats> convert(Stats.LoadPlayerStatsResult result)
    {
        return new AnnotatedData<>(result != null ? result.getPlayerStats() : null, false);
    }
}
