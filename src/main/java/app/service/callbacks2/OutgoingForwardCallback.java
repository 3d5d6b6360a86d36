/*
 * Forwards a service result with no bundle straight to a DetailController's update listener rather
 * than opening a screen.
 */
package app.service.callbacks2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

 public final class OutgoingForwardCallback extends AbstractAsyncServiceCallback {

    public final DetailController controller;

    public OutgoingForwardCallback(DetailController controller, ScreenNavigator.AsyncCallListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Does not consult the constructor's listener at all; controller and its updateListener
        // must be non-null when the result arrives.
        controller.updateListener.onResult(null, entity);
    }
}
