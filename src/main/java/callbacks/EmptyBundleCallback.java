/*
 * Passes every service result to the controller's update listener with a new, empty Bundle.
 * Neither the presenter callback nor the listener is checked for null, so the listener must be set
 * before any result arrives.
 */
package callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class EmptyBundleCallback extends AbstractAsyncServiceCallback {
    public final CallbackController controller;

    public EmptyBundleCallback(CallbackController controller, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The listener always gets a non-null bundle here, while the forwarding callbacks pass
        // null instead.
        controller.updateListener.onResult(new Bundle(), result);
    }
}
