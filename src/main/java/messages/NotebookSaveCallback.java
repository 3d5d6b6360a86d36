/*
 * Sends a finished service result to NotebookController's updateListener without opening a screen.
 */
package messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class NotebookSaveCallback extends AbstractAsyncServiceCallback {
    public final NotebookController controller;

    public NotebookSaveCallback(NotebookController controller, AsyncCallListener navigationListener) {
        super(navigationListener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Passes the result uncast with a null first argument, so the listener decides how to read
        // it.
        controller.updateListener.onResult(null, result);
    }
}
