/*
 * Hands a finished async service result to the GdprController's updateListener, paired with a
 * bundle that BundleFactory builds from the key "cancel_erasure" and the value true.
 */
package app.callback2;

import app.util.BundleFactory;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class CancelErasureCallback extends AbstractAsyncServiceCallback {
    public final GdprController controller;

    public CancelErasureCallback(GdprController controller, Presenter.PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Nothing is forwarded while the inherited callback is null, even though the result goes
        // to the controller's listener and not to that callback.
        if (callback != null) {
            Bundle bundle = BundleFactory.createBundle("cancel_erasure", true);
            controller.updateListener.onResult(bundle, result);
        }
    }
}
