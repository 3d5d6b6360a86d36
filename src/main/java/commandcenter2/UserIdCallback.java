package commandcenter2;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards a service response to a {@link GameController}, passing the user id as argument.
 */
public final class UserIdCallback extends AbstractAsyncServiceCallback {
    public final GameController controller;
    public final int userId;

    public UserIdCallback(GameController controller, ScreenNavigator.AsyncCallListener callResult, int userId) {
        super(callResult);
        this.controller = controller;
        this.userId = userId;
    }

    /**
     * Builds a fresh bundle for every result, so the controller always receives "userId" under
     * that exact key.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Delivery goes through controller.updateListener, so it happens even when the navigation
        // callback is null.
        Bundle arguments = new Bundle();
        arguments.putInt("userId", userId);
        controller.updateListener.onResult(arguments, result);
    }
}
