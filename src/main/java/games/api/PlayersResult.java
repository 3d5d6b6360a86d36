/*
 * Deprecated result type that exposes a releasable PlayerBuffer, which PlayerConverter reads and
 * then releases.
 */
package games.api;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.PlayerBuffer;

@Deprecated
public interface PlayersResult extends Releasable, Result
{
    PlayerBuffer getPlayers();
}
