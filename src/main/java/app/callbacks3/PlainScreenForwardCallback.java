/*
 * Hands an async service result straight to the social screen controller's update listener, with
 * no argument bundle.
 */
package app.callbacks3;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PlainScreenForwardCallback extends AbstractAsyncServiceCallback {

    public final SocialScreenController screen;

    public PlainScreenForwardCallback(SocialScreenController screen, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.screen = screen;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // This callback carries no ids, so it passes null as the bundle. The result goes on
        // unchanged.
        screen.updateListener.onResult(null, result);
    }
}
