/*
 * Chooses the screen to open after a private conversation loads. A result that has a message list
 * opens PrivateConversationFragment, and a result without one opens the new-message screen. Both
 * requests carry the same bundle, which holds the user id under "userId" and the name under
 * "userName", both given at construction.
 */
package app.callbacks3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.messages.home.MessagesNewMessageFragment;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PrivateConversationCallback extends AbstractAsyncServiceCallback {

    public final int userId;
    public final String userName;

    public PrivateConversationCallback(int userId, String userName, ScreenNavigator.AsyncCallListener
            callListener) {
        super(callListener);
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {

        // If no callback is attached, the result is ignored and no navigation happens.
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            bundle.putString("userName", userName);
            MessagesPrivateConversationEntity entity =
                    (MessagesPrivateConversationEntity) result;
            // Only a null message list sends the user to the new-message screen. An empty but
            // non-null list still opens PrivateConversationFragment.
            if (entity.getMessages() == null) {
                NavigationRequest request = new NavigationRequest<>(MessagesNewMessageFragment.class, result, bundle);
                callback.onResult(request);
            } else {
                NavigationRequest request = new NavigationRequest(PrivateConversationFragment
                        .class, entity, bundle);
                callback.onResult(request);
            }
        }
    }
}
