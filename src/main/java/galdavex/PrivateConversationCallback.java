/*
 * Opens a private conversation with a user, or the new-message screen when the service returns no
 * conversation items. Both screens get the same bundle, holding the userId and userName from the
 * constructor. The compose screen therefore knows the recipient even when there is no thread.
 */
package galdavex;

import android.os.Bundle;

import java.io.Serializable;

import app.messages.NewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PrivateConversationCallback extends AbstractAsyncServiceCallback {
    public final int userId;
    public final String userName;

    public PrivateConversationCallback(int userId, String userName, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // The bundle is built before the branch, so both screens read the same two keys.
            Bundle bundle = new Bundle();
            bundle.putInt("userId", this.userId);
            bundle.putString("userName", this.userName);
            // Without an existing conversation, open the compose screen instead
            if (((MessagesPrivateConversationEntity) result).getItems() == null) {
                NavigationRequest navigationRequest = new NavigationRequest<>(NewMessageView.class, result, bundle);
                this.callback.openView(navigationRequest);
                return;
            }
            NavigationRequest navigationRequest2 = new NavigationRequest(PrivateConversationFragment.class, (MessagesPrivateConversationEntity) result, bundle);
            this.callback.openView(navigationRequest2);
        }
    }
}
