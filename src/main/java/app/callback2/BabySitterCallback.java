/*
 * Hands a finished async service result to the GdprController's updateListener, paired with a
 * bundle that BundleFactory builds from the key "isBabySitter" and the value true.
 */
package app.callback2;

import app.util.BundleFactory;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class BabySitterCallback extends AbstractAsyncServiceCallback {
    public final GdprController controller;

    public BabySitterCallback(GdprController controller, Presenter.PresenterCallback modelCallback) {
        super(modelCallback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Nothing is forwarded while the inherited callback is null, even though the result goes
        // to the controller's listener and not to that callback.
        if (callback != null) {
            Bundle bundle = BundleFactory.createBundle("isBabySitter", true);
            controller.updateListener.onResult(bundle, result);
        }
    }
}
