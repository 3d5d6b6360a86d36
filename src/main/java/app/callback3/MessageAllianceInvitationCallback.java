/*
 * Opens AllianceInvitationFragment with the alliance invitation entity from the service. The
 * message id it was built with goes along in the Bundle. If the presenter callback is null, the
 * result is ignored.
 */
package app.callback3;

import android.os.Bundle;

import java.io.Serializable;

import alliance.messages.AllianceInvitationFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MessageAllianceInvitationCallback extends AbstractAsyncServiceCallback {

	public final int messageId;

	public MessageAllianceInvitationCallback(int messageId, Presenter.PresenterCallback callback) {
		super(callback);
		this.messageId = messageId;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			MessagesSystemAllianceInvitationEntity entity = (MessagesSystemAllianceInvitationEntity) result;
			Bundle bundle = new Bundle();
			// The opened view reads the id under the key message; for example, messageId 42 gives
			// a Bundle with message set to 42.
			bundle.putInt("message", messageId);
			NavigationRequest request = new NavigationRequest(AllianceInvitationFragment.class, entity, bundle);
			callback.openView(request);
		}
	}
}
