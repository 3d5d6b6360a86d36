/*
 * Forwards an async service result unchanged to the owning GdprController's updateListener, with
 * no extras.
 */
package app.callbacks5;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class ControllerForwardCallback extends AbstractAsyncServiceCallback {
    public final GdprController controller;

    public ControllerForwardCallback(GdprController controller, AsyncCallListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E data) {
        // A null constructor listener drops the result; otherwise the receiver gets null extras,
        // not an empty bundle.
        if (callback != null) {
            controller.updateListener.onResult(null, data);
        }
    }
}
