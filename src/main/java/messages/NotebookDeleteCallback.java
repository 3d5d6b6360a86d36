/*
 * Hands a service result to the controller's updateListener instead of building a navigation
 * request. The base class receives a Presenter.PresenterCallback rather than a navigation
 * listener.
 */
package messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;
import messages3.NotebookController;

public final class NotebookDeleteCallback extends AbstractAsyncServiceCallback {
    public final NotebookController controller;

    public NotebookDeleteCallback(NotebookController controller, Presenter.PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // The result is passed uncast with a null first argument, so its type is left to the
        // listener.
        controller.updateListener.onResult(null, result);
    }
}
