package games.api;

import android.os.RemoteException;

import app.games.api.GamesTask;
import app.service.bridge.ServiceClient;
import app.tasks.ResultSource;

/**
 * Changes popup placement on the client without contacting the service, then completes with null.
 */
public final class SetGamesFlagCall extends GamesTask<Void>
{
    @Override
    public final void execute(ServiceClient service, ResultSource<Void> presenter) throws RemoteException
    {
        ServiceClient c = service;
        ResultSource<Void> p = presenter;
        // 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL
        c.state.popupLocation.gravity = 49;
        p.setResult(null);
    }
}
