package commandcenter2;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards a service response, together with the request arguments, to a {@link GameController}.
 */
public final class ArgumentsForwardingCallback extends AbstractAsyncServiceCallback {
    public final GameController controller;
    public final Bundle itemArguments;

    public ArgumentsForwardingCallback(
            GameController controller,
            ScreenNavigator.AsyncCallListener callResult,
            Bundle itemArguments) {
        super(callResult);
        this.controller = controller;
        this.itemArguments = itemArguments;
    }

    /**
     * Delivery goes through controller.updateListener, so a null navigation callback does not stop
     * it.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The stored arguments are passed on as they are. The result is not cast or checked.
        controller.updateListener.onResult(itemArguments, result);
    }
}
