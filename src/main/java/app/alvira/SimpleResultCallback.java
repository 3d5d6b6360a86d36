/*
 * Forwards any answer, unchanged and with no bundle, to the ControllerHolder's updateListener,
 * without opening a view.
 */
package app.alvira;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SimpleResultCallback extends AbstractAsyncServiceCallback {
    public final ControllerHolder controllerHolder;

    public SimpleResultCallback(ControllerHolder controllerHolder, PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.controllerHolder = controllerHolder;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // Only the presenter callback is tested; updateListener is read unchecked, so it must
            // be set before the answer arrives.
            this.controllerHolder.updateListener.onResult(null, result);
        }
    }
}
