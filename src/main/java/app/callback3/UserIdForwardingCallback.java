/*
 * Forwards a service result to the owner's updateListener with the user id in a Bundle under the
 * key userId.
 */
package app.callback3;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UserIdForwardingCallback extends AbstractAsyncServiceCallback {

	public final AllianceInvitationController owner;
	public final int userId;

	public UserIdForwardingCallback(AllianceInvitationController owner, Presenter.PresenterCallback callback, int userId) {
		super(callback);
		this.owner = owner;
		this.userId = userId;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// The result is dropped when the presenter callback or updateListener is null, or when
			// the result itself is null.
			if (owner.updateListener != null && result != null) {
				Bundle bundle = new Bundle();
				bundle.putInt("userId", userId);
				owner.updateListener.onResult(bundle, result);
			}
		}
	}
}
