/*
 * Passes a service result straight to the DetailController's update listener, with no Bundle and
 * no type check.
 */
package app.service.callbacks2;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ControllerForwardCallback extends AbstractAsyncServiceCallback {
    public final DetailController controller;

    public ControllerForwardCallback(DetailController detailController, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.controller = detailController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // The extras argument is null, and updateListener must be non-null here because it is not
        // checked.
        this.controller.updateListener.onResult(null, e);
    }
}
