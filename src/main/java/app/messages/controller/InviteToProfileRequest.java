package app.messages.controller;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands the answer to an alliance invitation to the controller's update listener, the message screen that asked.
 */
public final class InviteToProfileRequest extends AbstractAsyncServiceCallback {

    public final MessagesPrivateController controller;

    public InviteToProfileRequest(MessagesPrivateController controller, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Dropped when the screen has gone.
        if (controller.updateListener != null) {
            controller.updateListener.onResult(null, result);
        }
    }
}
