/*
 * Routes a service result to a controller's update listener instead of opening a screen.
 */
package commandcenter2;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards a service response to a {@link GameController} without arguments.
 */
public final class ControllerResultCallback extends AbstractAsyncServiceCallback {
    public final GameController controller;

    public ControllerResultCallback(GameController controller, ScreenNavigator.AsyncCallListener callResult) {
        super(callResult);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Passing null as the bundle means the listener receives the result with no request data,
        // and nothing here checks the navigation callback.
        controller.updateListener.onResult(null, result);
    }
}
