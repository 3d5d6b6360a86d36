/*
 * Task that sets the BridgeClient's popup gravity and then completes with null; it only writes
 * shared state and makes no remote call.
 */
package games.api;

import android.os.RemoteException;

import app.games.api.GamesTask;
import bridge.BridgeClient;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SetGamesFlagCall extends GamesTask<Void>
{
    @Override
    public final void execute(BridgeClient service, TaskCompletionSource<Void> completion) throws RemoteException
    {
        // 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL
        service.state.popupLocation.gravity = 49;
        completion.setResult(null);
    }
}
