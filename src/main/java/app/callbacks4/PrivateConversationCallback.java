/*
 * Decides, from a private conversation result, whether to show the conversation itself or the new
 * message screen, and gives either screen the same arguments built from the user id and name
 * stored at construction.
 */
package app.callbacks4;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import app.messages.home.MessagesNewMessageFragment;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationFragment;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PrivateConversationCallback extends AbstractAsyncServiceCallback {

	public final int userId;
	public final String userName;

	public PrivateConversationCallback(int userId, String userName,
									   AsyncCallListener asyncCallListener) {
		super(asyncCallListener);
		this.userId = userId;
		this.userName = userName;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			NavigationRequest request;
			// A fresh Bundle is made for each result, holding userId under the key "userId" and
			// userName under "userName".
			Bundle args = new Bundle();
			args.putInt("userId", userId);
			args.putString("userName", userName);
			MessagesPrivateConversationEntity entity = (MessagesPrivateConversationEntity) result;
			// A null result builds no request, so the listener is not called at all.
			if (entity != null) {
				// no existing conversation: open the new message screen instead
				if (entity.getMessages() == null) {
					// The new message screen still receives the result object as its entity, even
					// though its message list is null.
					request = new NavigationRequest(
							MessagesNewMessageFragment.class, result, args);
				} else {
					// With a non-null message list the conversation screen gets the cast entity
					// and the same arguments.
					request = new NavigationRequest(
							PrivateConversationFragment.class, entity, args);
				}
				callback.onResult(request);
			}
		}
	}
}
