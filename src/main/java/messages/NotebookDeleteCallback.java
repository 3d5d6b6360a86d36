package messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

/**
 * Delivers the delete result to the notebook controller's update listener rather than opening a
 * screen.
 */
public final class NotebookDeleteCallback extends AbstractAsyncServiceCallback {
    public final NotebookController controller;

    public NotebookDeleteCallback(NotebookController controller, AsyncCallListener navigationListener) {
        super(navigationListener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Requires a non-null controller with an updateListener set; the bundle argument is always
        // null.
        controller.updateListener.onResult(null, result);
    }
}
