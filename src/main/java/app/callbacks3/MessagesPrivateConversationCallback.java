/*
 * Chooses between two message views once a private-conversation lookup returns. The decision
 * depends on whether the returned entity has any items. The user id and name given at construction
 * travel to the chosen view in a Bundle.
 */
package app.callbacks3;

import android.os.Bundle;

import java.io.Serializable;

import app.messages.NewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MessagesPrivateConversationCallback extends AbstractAsyncServiceCallback {
    /**
     * Written to the bundle under the key "userId".
     */
    public final int userId;
    /**
     * Written to the bundle under the key "userName". A null value is stored as null.
     */
    public final String userName;

    public MessagesPrivateConversationCallback(int userId, String userName, PresenterCallback callback) {
        super(callback);
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // The bundle is built fresh on every result, so the two views never share extras.
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            bundle.putString("userName", userName);
            // The cast throws ClassCastException for any other entity type. A null entity skips
            // both branches, so no view opens.
            MessagesPrivateConversationEntity entity = (MessagesPrivateConversationEntity) result;
            if (entity != null) {
                // Null items lead to NewMessageView; any non-null list, even an empty one, leads
                // to PrivateConversationFragment. For example, with userId 42, a null list opens
                // NewMessageView carrying 42.
                if (entity.getItems() == null) {
                    NavigationRequest request = new NavigationRequest<>(NewMessageView.class, result, bundle);
                    callback.openView(request);
                } else {
                    NavigationRequest request = new NavigationRequest(PrivateConversationFragment.class, entity, bundle);
                    callback.openView(request);
                }
            }
        }
    }
}
