/*
 * Passes an async service result to the GdprController's updateListener with a null bundle, so
 * that listener must cope with a missing bundle.
 */
package app.callback2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class NullBundleCallback extends AbstractAsyncServiceCallback {
    public final GdprController controller;

    public NullBundleCallback(GdprController controller, Presenter.PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // This runs only while the inherited callback is set.
        if (callback != null) {
            controller.updateListener.onResult(null, result);
        }
    }
}
