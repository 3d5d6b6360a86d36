/*
 * Passes a user result to the ProfileController's update listener, together with a Bundle that
 * holds the user id under the key userId.
 */
package app.service.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.BaseScreenController;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UserProxyCallback extends AbstractAsyncServiceCallback {
    public final ProfileController controller;
    public final int userId;

    public UserProxyCallback(ProfileController profileController, ScreenNavigator.AsyncCallListener asyncCallListener, int userId) {
        super(asyncCallListener);
        this.controller = profileController;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // The result goes to the controller's listener rather than the navigator, but a set
        // navigator callback is still required.
        if (this.callback != null) {
            BaseScreenController baseScreenController = this.controller;
            // A missing update listener or a null result ends the call silently, so the listener
            // never receives null.
            if (baseScreenController.updateListener == null || e == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("userId", this.userId);
            baseScreenController.updateListener.onResult(bundle, e);
        }
    }
}
