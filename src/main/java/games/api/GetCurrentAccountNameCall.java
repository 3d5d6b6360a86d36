/*
 * Task that completes its TaskCompletionSource with the display name read from the BridgeClient's
 * service. A RemoteException is not caught here and leaves execute without completing the task.
 */
package games.api;

import android.os.RemoteException;

import app.games.api.GamesTask;
import bridge.BridgeClient;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GetCurrentAccountNameCall extends GamesTask<String>
{

    @Override
    public final void execute(BridgeClient service, TaskCompletionSource<String> presenter) throws RemoteException
    {
        BridgeClient c = service;
        TaskCompletionSource<String> p = presenter;
        p.setResult(c.getService().getDisplayName());
    }
}
