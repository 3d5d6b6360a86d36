/*
 * Opens DeploymentFragment with a loaded DeploymentEntity by wrapping the asynchronous result in a
 * typed navigation request; DeploymentController uses it for both its deployment loads.
 */
package app.deployment;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.commandcenter.deployment.DeploymentFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class DeploymentCallbackF extends AbstractAsyncServiceCallback {

	public DeploymentCallbackF(Presenter.PresenterCallback c) {
		super(c);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// A null callback drops the result; otherwise a non-DeploymentEntity result throws
		// ClassCastException at the cast.
		if(callback != null) {
			final NavigationRequest<DeploymentEntity> request = new NavigationRequest<>(DeploymentFragment.class, (DeploymentEntity) result, null);
			callback.openView(request);
		}
	}
}
