/*
 * Hands an async service result directly to the alliance screen controller's update listener, with
 * no argument bundle.
 */
package app.callbacks3;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import app.controller.ScreenNavigator;

public final class ScreenForwardCallback extends AbstractAsyncServiceCallback {

    public final AllianceScreenController screen;

    public ScreenForwardCallback(AllianceScreenController screen, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.screen = screen;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // This callback captures no ids, so it passes null as the bundle. The result goes on
        // unchanged.
        screen.updateListener.onResult(null, result);
    }
}
