/*
 * Async service callback that forwards each result, with a null Bundle, to the updateListener of a
 * ServiceController instead of a ServiceOwner.
 */
package app.service.callbacks;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ForwardingServiceCallback extends AbstractAsyncServiceCallback {

    public final ServiceController controller;

    public ForwardingServiceCallback(ServiceController serviceController, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.controller = serviceController;
    }

    @Override // org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
    public final <E extends Serializable> void onServiceResult(E e) {
        // When the controller has no listener set, the result is silently dropped.
        if (this.controller.updateListener != null) {
            this.controller.updateListener.onResult(null, e);
        }
    }
}
