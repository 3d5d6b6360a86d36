/*
 * Passes a completed service result to MessagesController's updateListener rather than navigating
 * anywhere.
 */
package messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class NotebookHandlerCallback extends AbstractAsyncServiceCallback {
    public final MessagesController handler;

    public NotebookHandlerCallback(MessagesController handler, AsyncCallListener navigationListener) {
        super(navigationListener);
        this.handler = handler;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // The result goes through uncast, paired with a null first argument.
        handler.updateListener.onResult(null, result);
    }
}
