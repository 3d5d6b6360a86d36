/*
 * Forwards a service result with no bundle to a CommandCenterController's update listener instead
 * of opening a screen.
 */
package commandcenter.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class ForwardCallback extends AbstractAsyncServiceCallback {

    public final CommandCenterController controller;

    public ForwardCallback(CommandCenterController controller, ScreenNavigator.AsyncCallListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // The constructor's listener is not checked, so controller and its updateListener must be
        // non-null.
        controller.updateListener.onResult(null, entity);
    }
}
