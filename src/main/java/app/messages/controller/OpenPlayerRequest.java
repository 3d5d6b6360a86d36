package app.messages.controller;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands a player's data to the controller's update listener with the player's "userId", so the
 * screen can show the player dialog.
 */
public final class OpenPlayerRequest extends AbstractAsyncServiceCallback {

    public final MessagesPrivateController controller;
    public final int playerId;

    public OpenPlayerRequest(MessagesPrivateController controller, ScreenNavigator.AsyncCallListener listener, int playerId) {
        super(listener);
        this.controller = controller;
        this.playerId = playerId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (controller.updateListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", playerId);
            controller.updateListener.onResult(bundle, result);
        }
    }
}
