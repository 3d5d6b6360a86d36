/*
 * Forwards a service result with no bundle to a MessagesSystemController's update listener instead
 * of navigating.
 */
package app.service.callbacks2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

 public final class MessagesForwardCallback extends AbstractAsyncServiceCallback {

    public final MessagesSystemController controller;

    public MessagesForwardCallback(MessagesSystemController controller, ScreenNavigator.AsyncCallListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Delivery happens only when a listener was given to the constructor, though that listener
        // itself is not called.
        if (callback != null) {
            controller.updateListener.onResult(null, entity);
        }
    }
}
