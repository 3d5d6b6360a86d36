/*
 * Chooses which messaging screen to open once a private conversation has loaded. The user id and
 * name given at construction go into a new Bundle under the keys userId and userName. The result,
 * read as a MessagesPrivateConversationEntity, picks the target: with no messages list it opens
 * MessagesNewMessageFragment, otherwise PrivateConversationFragment. Either request goes to the
 * inherited callback.
 */
package app.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.messages.home.MessagesNewMessageFragment;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;

public final class PrivateConversationCallback extends AbstractAsyncServiceCallback {
    public final int userId;
    public final String userName;

    public PrivateConversationCallback(int userId, String userName, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            bundle.putString("userName", userName);
            MessagesPrivateConversationEntity conversationEntity = (MessagesPrivateConversationEntity) entity;
            // A null messages list, rather than an empty one, is what routes to the new-message
            // screen; an empty list still opens the conversation view.
            if (conversationEntity.getMessages() == null) {
                final NavigationRequest view = new NavigationRequest(MessagesNewMessageFragment.class, entity, bundle);
                callback.onResult(view);
            } else {
                final NavigationRequest<MessagesPrivateConversationEntity> view = new NavigationRequest(PrivateConversationFragment.class, conversationEntity, bundle);
                callback.onResult(view);
            }
        }
    }
}
