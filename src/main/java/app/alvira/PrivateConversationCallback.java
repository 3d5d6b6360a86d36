/*
 * Opens a private conversation with one user once the service returns. It builds a Bundle with
 * that user's id and name, then opens either a compose view or the conversation fragment,
 * depending on whether the result carries messages. The result must be a
 * MessagesPrivateConversationEntity: another type throws on the cast, and null throws on
 * getMessages().
 */
package app.alvira;

import android.os.Bundle;

import java.io.Serializable;

import app.messages.NewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PrivateConversationCallback extends AbstractAsyncServiceCallback {
    public final int userId;
    public final String userName;

    public PrivateConversationCallback(int userId, String userName, PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // A new Bundle is built for each result, so each opened view gets its own arguments.
            Bundle bundle = new Bundle();
            bundle.putInt("userId", this.userId);
            bundle.putString("userName", this.userName);
            NavigationRequest navigationRequest;
            // Without an existing conversation a new message is composed
            if (((MessagesPrivateConversationEntity) result).getMessages() == null) {
                // The compose view still receives the raw result and the same userId and userName
                // keys as the conversation fragment.
                navigationRequest = new NavigationRequest(NewMessageView.class, result, bundle);
                this.callback.openView(navigationRequest);
                // Without this return the conversation fragment would also open for the same
                // result.
                return;
            }
            navigationRequest = new NavigationRequest(PrivateConversationFragment.class, result, bundle);
            this.callback.openView(navigationRequest);
        }
    }
}
