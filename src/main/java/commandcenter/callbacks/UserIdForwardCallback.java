/*
 * Forwards a service result to a CommandCenterController's update listener with a bundle holding
 * the user id fixed at construction.
 */
package commandcenter.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class UserIdForwardCallback extends AbstractAsyncServiceCallback {

    public final int userId;
    public final CommandCenterController controller;

    public UserIdForwardCallback(CommandCenterController controller, ScreenNavigator.AsyncCallListener callback, int userId) {
        super(callback);
        this.controller = controller;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        Bundle args = new Bundle();
        // Stored under the key userId, the same key ProfileController's profile screen arguments
        // use.
        args.putInt("userId", userId);
        // Called without checking the constructor's listener, so controller and its updateListener
        // must be set.
        controller.updateListener.onResult(args, entity);
    }
}
