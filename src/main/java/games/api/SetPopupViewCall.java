package games.api;

import android.os.RemoteException;
import android.view.View;

import app.games.api.GamesTask;
import bridge.BridgeClient;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The view is captured at construction and applied only when the task runs against a
 * BridgeClient.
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
    public final void execute(BridgeClient service, TaskCompletionSource<Void> completion) throws RemoteException
    {
        service.setPopupView(this.view);
        // Completes with null once the view is set, so callers only observe completion.
        completion.setResult(null);
    }
}
