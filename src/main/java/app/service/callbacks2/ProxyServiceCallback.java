/*
 * Passes a service result straight to the ProfileController's update listener, with null extras
 * and no check of the inherited callback.
 */
package app.service.callbacks2;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ProxyServiceCallback extends AbstractAsyncServiceCallback {
    public final ProfileController controller;

    public ProxyServiceCallback(ProfileController profileController, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.controller = profileController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // updateListener must be non-null here because it is used without a check.
        this.controller.updateListener.onResult(null, e);
    }
}
