/*
 * Forwards a service result straight to NotebookController's updateListener and does not open any
 * screen.
 */
package messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class NotebookEntryCallback extends AbstractAsyncServiceCallback {
    public final NotebookController controller;

    public NotebookEntryCallback(NotebookController controller, AsyncCallListener navigationListener) {
        super(navigationListener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // The first argument is always null and the result is passed without a cast, so any
        // Serializable reaches the listener.
        controller.updateListener.onResult(null, result);
    }
}
