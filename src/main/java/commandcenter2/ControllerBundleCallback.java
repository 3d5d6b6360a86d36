package commandcenter2;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards a service response, together with the request arguments, to a {@link GameController}.
 */
public final class ControllerBundleCallback extends AbstractAsyncServiceCallback {
    public final GameController controller;
    public final Bundle itemArguments;

    public ControllerBundleCallback(
            GameController controller,
            ScreenNavigator.AsyncCallListener callResult,
            Bundle itemArguments) {
        super(callResult);
        this.controller = controller;
        this.itemArguments = itemArguments;
    }

    /**
     * Delivery goes through controller.updateListener rather than the navigation callback, so a
     * null callback does not stop it.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The request arguments are handed on as given, without being copied or changed.
        controller.updateListener.onResult(itemArguments, result);
    }
}
