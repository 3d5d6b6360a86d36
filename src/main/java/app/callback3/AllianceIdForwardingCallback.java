/*
 * Forwards any service result to the owning AllianceInvitationController's updateListener, with a
 * Bundle that holds the alliance id under the key allianceId.
 */
package app.callback3;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceIdForwardingCallback extends AbstractAsyncServiceCallback {

	public final AllianceInvitationController owner;
	public final int allianceId;

	public AllianceIdForwardingCallback(AllianceInvitationController owner, Presenter.PresenterCallback callback, int allianceId) {
		super(callback);
		this.owner = owner;
		this.allianceId = allianceId;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		Bundle bundle = new Bundle();
		bundle.putInt("allianceId", allianceId);
		owner.updateListener.onResult(bundle, result);
	}
}
