/*
 * Turns a loaded NotebookEntity into a request to show NotebookNoteView. The request carries no
 * arguments and is passed through the inherited callback.
 */
package messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import app.notebook2.NotebookNoteView;

/**
 * Opens NotebookNoteView for a single NotebookEntity with no navigation arguments.
 */
public final class NotebookDetailCallback extends AbstractAsyncServiceCallback {
    public NotebookDetailCallback(AsyncCallListener navigationListener) {
        super(navigationListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // A result of any other type fails this cast with ClassCastException, so onResult is not
        // reached. A null result gives a request with a null entity.
        NavigationRequest navigationRequest = new NavigationRequest<>(NotebookNoteView.class,
                (NotebookEntity) result, null);
        callback.onResult(navigationRequest);
    }
}
