/*
 * Opens BreakPeaceView with the unsuccessful dynasty espionage entity from the service. The
 * message id it was built with goes along in the Bundle. If the presenter callback is null, the
 * result is ignored.
 */
package app.callback3;

import android.os.Bundle;

import java.io.Serializable;

import alliance.messages.BreakPeaceView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MessageEspionageCallback extends AbstractAsyncServiceCallback {

	public final int messageId;

	public MessageEspionageCallback(int messageId, Presenter.PresenterCallback callback) {
		super(callback);
		this.messageId = messageId;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			MessagesSystemUnsuccessfulDynastyEspionageEntity entity = (MessagesSystemUnsuccessfulDynastyEspionageEntity) result;
			Bundle bundle = new Bundle();
			// The id is stored under the key message; for example, messageId 7 gives a Bundle with
			// message set to 7.
			bundle.putInt("message", messageId);
			NavigationRequest request = new NavigationRequest(BreakPeaceView.class, entity, bundle);
			callback.openView(request);
		}
	}
}
