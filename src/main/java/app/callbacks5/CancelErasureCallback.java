/*
 * Passes an async service result to the owning GdprController's updateListener, along with extras
 * that carry a cancel_erasure flag set to true.
 */
package app.callbacks5;

import app.util.BundleFactory;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class CancelErasureCallback extends AbstractAsyncServiceCallback {
    public final GdprController controller;

    public CancelErasureCallback(GdprController controller, AsyncCallListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E data) {
        // Nothing is delivered when the constructor got a null listener, even though that listener
        // is not the one called here.
        if (callback != null) {
            final Bundle extras = BundleFactory.createWithBoolean("cancel_erasure", true);
            controller.updateListener.onResult(extras, data);
        }
    }
}
