/*
 * Passes every service result to the owner's updateListener with a null Bundle, even when the
 * presenter callback is null. updateListener must already be set.
 */
package app.callback3;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ForwardingCallbackNoBundle extends AbstractAsyncServiceCallback {
	public final AllianceInvitationController owner;

	public ForwardingCallbackNoBundle(AllianceInvitationController owner, Presenter.PresenterCallback callback) {
		super(callback);
		this.owner = owner;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		owner.updateListener.onResult(null, result);
	}
}
