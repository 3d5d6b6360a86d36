/*
 * Forwards an async service result to the player screen controller's update listener, along with
 * the user id this callback was built with.
 */
package app.callbacks3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PlayerUserCallback extends AbstractAsyncServiceCallback {

    public final PlayerScreenController screen;
    public final int userId;

    public PlayerUserCallback(PlayerScreenController screen, ScreenNavigator.AsyncCallListener listener, int userId) {
        super(listener);
        this.screen = screen;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Each result gets a new Bundle holding the id under "userId". The result object passes
        // through unchanged.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        screen.updateListener.onResult(bundle, result);
    }
}
