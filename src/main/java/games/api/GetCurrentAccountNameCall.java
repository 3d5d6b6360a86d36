/*
 * Completes the task with the display name read from the BridgeClient's service; a RemoteException
 * from that read propagates out of execute.
 */
package games.api;

import android.os.RemoteException;

import app.games.api.GamesTask;
import bridge.BridgeClient;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GetCurrentAccountNameCall extends GamesTask<String>
{

    @Override
    public final void execute(BridgeClient service, TaskCompletionSource<String> completion) throws RemoteException
    {
        completion.setResult(service.getService().getDisplayName());
    }
}
