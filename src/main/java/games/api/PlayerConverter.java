/*
 * Turns a PlayersResult into a frozen copy of its first player. It returns null when the result or
 * its buffer is null, or when the buffer holds no players.
 */
package games.api;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerBuffer;

import com.google.android.gms.common.internal.PendingResultUtil.ResultConverter;

public final class PlayerConverter implements ResultConverter
{

    @Override
    public final Object convert(@Nullable Result result)
    {
        // A non-null result that is not a PlayersResult makes this cast throw ClassCastException.
        PlayersResult playersResult = result != null ? (PlayersResult)result : null;
        Player player = null;
        if (playersResult == null) {
            return null;
        }

        PlayerBuffer playerBuffer = playersResult.getPlayers();
        try {
            if (playerBuffer != null && playerBuffer.getCount() > 0) {
                player = playerBuffer.get(0).freeze();
            }
        } finally {
            // The buffer is released even if reading the first entry throws. freeze() returns a
            // copy that stays usable after the release.
            if (playerBuffer != null) {
                playerBuffer.release();
            }
        }

        return player;
    }
}
