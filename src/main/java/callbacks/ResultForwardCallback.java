/*
 * Forwards each service result unchanged, with a null bundle, to the controller's update listener,
 * but only while the presenter callback is set. The listener is used without its own null check,
 * so it must be set by then.
 */
package callbacks;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ResultForwardCallback extends AbstractAsyncServiceCallback {
    public final CallbackController controller;

    public ResultForwardCallback(CallbackController callbackController, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.controller = callbackController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            controller.updateListener.onResult(null, result);
        }
    }
}
