/*
 * Passes an async service result to the GdprController's updateListener with no bundle, so that
 * listener must accept null as its first argument.
 */
package app.callback2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class PlainResultCallback extends AbstractAsyncServiceCallback {
    public final GdprController controller;

    public PlainResultCallback(GdprController controller, Presenter.PresenterCallback modelCallback) {
        super(modelCallback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // If the inherited callback is null, the result is dropped.
        if (callback != null) {
            controller.updateListener.onResult(null, result);
        }
    }
}
