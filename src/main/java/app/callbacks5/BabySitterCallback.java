/*
 * Receives an async service result and passes it to the owning GdprController's updateListener,
 * with extras holding an isBabySitter flag set to true.
 */
package app.callbacks5;

import app.util.BundleFactory;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class BabySitterCallback extends AbstractAsyncServiceCallback {

    public final GdprController controller;

    public BabySitterCallback(GdprController controller, AsyncCallListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E data) {
        // The listener given to the constructor only gates delivery, because the result itself
        // goes to the controller's updateListener.
        if (callback != null) {
            final Bundle extras = BundleFactory.createWithBoolean("isBabySitter", true);
            controller.updateListener.onResult(extras, data);
        }
    }
}
