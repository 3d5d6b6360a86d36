/*
 * Passes a service result to the ProfileController's update listener with null extras, but only
 * when the inherited callback is set.
 */
package app.service.callbacks2;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ServiceForwardCallback extends AbstractAsyncServiceCallback {
    public final ProfileController controller;

    public ServiceForwardCallback(ProfileController profileController, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.controller = profileController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // The inherited callback only decides whether this runs; the result goes to
            // updateListener, never to callback.
            this.controller.updateListener.onResult(null, e);
        }
    }
}
