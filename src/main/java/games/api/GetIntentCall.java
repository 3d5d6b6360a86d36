package games.api;

import android.content.Intent;
import android.os.RemoteException;

import app.games.api.GamesTask;
import app.service.bridge.ServiceClient;
import app.tasks.ResultSource;

/**
 * Completes with the service's launch intent.
 */
public final class GetIntentCall extends GamesTask<Intent>
{

    @Override
    public final void execute(ServiceClient service, ResultSource<Intent> presenter) throws RemoteException
    {
        ServiceClient c = service;
        ResultSource<Intent> p = presenter;
        Intent result = null;
        // A RemoteException is logged rather than rethrown, so the task completes with a null
        // intent instead of failing.
        try {
            result = c.getService().getLaunchIntent();
        } catch (RemoteException e) {
            ServiceClient.logException(e);
        }
        p.setResult(result);
    }
}
