/*
 * Forwards a service result to a MessagesController's update listener together with a bundle
 * holding the message id, rather than opening a screen itself.
 */
package app.service.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class MessageIdForwardCallback extends AbstractAsyncServiceCallback {

    public final int messageId;
    public final MessagesController controller;

    public MessageIdForwardCallback(MessagesController controller, ScreenNavigator.AsyncCallListener callback, int messageId) {
        super(callback);
        this.controller = controller;
        this.messageId = messageId;
    }
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // The constructor's listener only gates delivery; the result and bundle go to the
        // controller's update listener, which must be set.
        if (callback != null) {
            Bundle args = new Bundle();
            // Stored under message_id, the same key AllianceRelationsCallback uses for its message
            // id.
            args.putInt("message_id", messageId);
            controller.updateListener.onResult(args, entity);
        }
    }
}
