package games.api;

import android.os.RemoteException;

import app.games.api.GamesTask;
import app.service.bridge.ServiceClient;
import app.tasks.ResultSource;

/**
 * The result is whatever the service's getDisplayName returns; a RemoteException propagates.
 */
public final class GetCurrentAccountNameCall extends GamesTask<String>
{

    @Override
    public final void execute(ServiceClient service, ResultSource<String> presenter) throws RemoteException
    {
        ServiceClient c = service;
        ResultSource<String> p = presenter;
        p.setResult(c.getService().getDisplayName());
    }
}
