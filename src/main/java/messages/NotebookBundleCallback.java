/*
 * Navigation callback for a single notebook note. The Bundle given at construction is stored and
 * sent, together with the cast result, to NotebookNoteView each time a service result arrives.
 */
package messages;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import app.notebook2.NotebookNoteView;

/**
 * Opens NotebookNoteView with the result and the bundle supplied at construction.
 */
public final class NotebookBundleCallback extends AbstractAsyncServiceCallback {
    /**
     * Set once in the constructor and reused for every result, so all requests from this instance
     * carry the same arguments.
     */
    public final Bundle bundle;

    public NotebookBundleCallback(Bundle bundle, AsyncCallListener navigationListener) {
        super(navigationListener);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // The cast to NotebookEntity throws ClassCastException for any other result type. A null
        // result passes the cast as a null entity.
        NavigationRequest navigationRequest = new NavigationRequest<>(NotebookNoteView.class,
                (NotebookEntity) result, bundle);
        callback.onResult(navigationRequest);
    }
}
