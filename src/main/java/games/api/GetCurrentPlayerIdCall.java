package games.api;

import android.os.RemoteException;

import com.google.android.gms.games.PlayerEntity;

import app.games.api.GamesTask;
import app.service.bridge.ServiceClient;
import app.tasks.ResultSource;

/**
 * Completes with the current player's id.
 */
public final class GetCurrentPlayerIdCall extends GamesTask<String>
{

    @Override
    public final void execute(ServiceClient service, ResultSource<String> presenter) throws RemoteException
    {
        ServiceClient c = service;
        ResultSource<String> p = presenter;
        PlayerEntity entity = c.player;
        // The cached player is used when present. The service is asked only when it is null, and a
        // RemoteException then propagates.
        p.setResult(entity != null ? entity.b : c.getService().getStringResult());
    }
}
