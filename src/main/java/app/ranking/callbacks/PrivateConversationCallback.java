/*
 * Routes a private-conversation service result to one of two message screens for a given user. The
 * user's id and name are packed into the arguments bundle. A result with no message list opens the
 * new-message view; otherwise the existing conversation view opens.
 */
package app.ranking.callbacks;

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

    public PrivateConversationCallback(int userId, String userName, Presenter.PresenterCallback callback) {
        super(callback);
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Without a presenter callback nothing happens and the result is dropped.
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            bundle.putString("userName", userName);
            // The cast sits inside the callback check, so a wrong result type only throws when a
            // callback exists; a null result fails on the getMessages call below.
            MessagesPrivateConversationEntity data = (MessagesPrivateConversationEntity) result;
            // Only null messages select the new-message view; an empty list still opens the
            // conversation view, showing zero messages.
            if (data.getMessages() == null) {
                callback.openView(new NavigationRequest(NewMessageView.class, result, bundle));
            } else {
                callback.openView(new NavigationRequest(PrivateConversationFragment.class, data, bundle));
            }
        }
    }
}
