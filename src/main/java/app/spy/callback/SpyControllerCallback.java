/*
 * Delivers each service result untouched to the update listener of a SpyController, with a null
 * bundle since no id goes with the request.
 */
package app.spy.callback;

import app.controller.ScreenNavigator;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SpyControllerCallback extends AbstractAsyncServiceCallback {

    public final SpyController controller;

    public SpyControllerCallback(SpyController controller, ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // This runs even when the inherited callback is null.
        controller.updateListener.onResult(null, result);
    }
}
