/*
 * Receives the list fetched by NotebookAsyncService.load, casts it to NotebookListEntity, and asks
 * for NotebookListFragment to be shown with no arguments.
 */
package messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import app.notebook2.NotebookListFragment;

/**
 * Last step of the reload chain started by NotebookLoadCallback: shows NotebookListFragment with the
 * new NotebookListEntity.
 */
public final class NotebookListLoadCallback extends AbstractAsyncServiceCallback {
    public NotebookListLoadCallback(AsyncCallListener navigationListener) {
        super(navigationListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // If the callback is absent, the reloaded list is dropped.
        if (callback != null) {
            // A wrong result type fails this cast and no navigation happens. A null result is
            // wrapped as a null entity.
            NavigationRequest navigationRequest = new NavigationRequest(NotebookListFragment.class, (NotebookListEntity) result, null);
            callback.onResult(navigationRequest);
        }
    }
}
