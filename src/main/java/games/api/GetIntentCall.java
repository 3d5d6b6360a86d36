package games.api;

import android.content.Intent;
import android.os.RemoteException;

import app.games.api.GamesTask;
import bridge.BridgeClient;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes with the service's launch intent.
 */
public final class GetIntentCall extends GamesTask<Intent>
{

    @Override
    public final void execute(BridgeClient service, TaskCompletionSource<Intent> presenter) throws RemoteException
    {
        BridgeClient c = service;
        TaskCompletionSource<Intent> p = presenter;
        Intent result = null;
        // A RemoteException is logged and passed to the task, so the task fails instead of
        // completing with a null intent.
        try {
            result = c.getService().getLaunchIntent();
        } catch (RemoteException e) {
            BridgeClient.logException(e);
            p.setException(e);
            return;
        }
        p.setResult(result);
    }
}
