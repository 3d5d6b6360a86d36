/*
 * Completes the task with the current player id string, taking it from the BridgeClient's player
 * entity when one is set.
 */
package games.api;

import android.os.RemoteException;

import com.google.android.gms.games.PlayerEntity;

import app.games.api.GamesTask;
import bridge.BridgeClient;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GetCurrentPlayerIdCall extends GamesTask<String>
{

    @Override
    public final void execute(BridgeClient service, TaskCompletionSource<String> completion) throws RemoteException
    {
        PlayerEntity entity = service.player;
        // The service is queried only when no player entity is set, so a set entity avoids the
        // remote call.
        completion.setResult(entity != null ? entity.b : service.getService().getStringResult());
    }
}
