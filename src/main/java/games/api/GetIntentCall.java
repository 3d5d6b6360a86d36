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
    public final void execute(BridgeClient service, TaskCompletionSource<Intent> completion) throws RemoteException
    {
        Intent result = null;
        // A RemoteException is logged and passed to the task, so the task fails instead of
        // completing with a null intent.
        try {
            result = service.getService().getLaunchIntent();
        } catch (RemoteException e) {
            BridgeClient.logException(e);
            completion.setException(e);
            return;
        }
        completion.setResult(result);
    }
}
