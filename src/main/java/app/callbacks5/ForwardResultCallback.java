/*
 * Hands the service result straight to the owning GdprController's updateListener and adds no
 * extras.
 */
package app.callbacks5;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class ForwardResultCallback extends AbstractAsyncServiceCallback {
    public final GdprController controller;

    public ForwardResultCallback(GdprController controller, AsyncCallListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E data) {
        // The stored listener acts here only as an on/off switch, and the extras argument passed
        // on is null.
        if (callback != null) {
            controller.updateListener.onResult(null, data);
        }
    }
}
