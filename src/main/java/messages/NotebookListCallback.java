/*
 * Converts a NotebookListEntity result into a request to show NotebookListFragment. The request
 * has no arguments and is sent through the inherited callback when one is set.
 */
package messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import app.notebook2.NotebookListFragment;

/**
 * Shows NotebookListFragment from a NotebookListEntity result, with no arguments.
 */
public final class NotebookListCallback extends AbstractAsyncServiceCallback {
    public NotebookListCallback(AsyncCallListener navigationListener) {
        super(navigationListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // A missing callback means the result is ignored.
        if (callback != null) {
            // The cast throws ClassCastException for any other type before the request exists. A
            // null result still produces a request with a null entity.
            NavigationRequest navigationRequest = new NavigationRequest(NotebookListFragment.class, (NotebookListEntity) result, null);
            callback.onResult(navigationRequest);
        }
    }
}
