/*
 * Opens a private conversation with a user once the conversation is loaded, or a new message
 * screen when there are no items; both get a Bundle with the user's id and name.
 */
package social;

import android.os.Bundle;

import java.io.Serializable;

import app.messages.NewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PrivateConversationCallback extends AbstractAsyncServiceCallback {

	// member variables
	public final int userId;
	public final String userName;

	// primary constructor
	public PrivateConversationCallback(int userId, String userName, Presenter.PresenterCallback callback) {
		super(callback);
		this.userId = userId;
		this.userName = userName;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// Built before the branch, so both screens get the same "userId" and "userName" keys.
			Bundle arguments = new Bundle();
			arguments.putInt("userId", userId);
			arguments.putString("userName", userName);
			MessagesPrivateConversationEntity entity = (MessagesPrivateConversationEntity) result;
			// Result must be a non-null MessagesPrivateConversationEntity, or this throws. Only
			// null items means a new message; an empty list still opens the conversation.
			if (entity.getItems() == null) {
				NavigationRequest
						request = new NavigationRequest(NewMessageView.class, result, arguments);
				callback.openView(request);
			} else {
				Class<PrivateConversationFragment> fragmentClass = PrivateConversationFragment.class;
				NavigationRequest
						request = new NavigationRequest(fragmentClass, entity, arguments);
				callback.openView(request);
			}
		}
	}
}
