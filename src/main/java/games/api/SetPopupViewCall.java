package games.api;

import android.os.RemoteException;
import android.view.View;

import app.games.api.GamesTask;
import app.service.bridge.ServiceClient;
import app.tasks.ResultSource;

/**
 * The view is captured at construction and applied only when the task runs against a
 * ServiceClient.
 */
public final class SetPopupViewCall extends GamesTask<Void>
{
    public final View view;

    public SetPopupViewCall(View view)
    {
        super();
        this.view = view;
    }

    @Override
    public final void execute(ServiceClient service, ResultSource<Void> presenter) throws RemoteException
    {
        ServiceClient c = service;
        ResultSource<Void> p = presenter;
        c.setPopupView(this.view);
        // Completes with null once the view is set, so callers only observe completion.
        p.setResult(null);
    }
}
