/*
 * Navigation callback for a deployment load that empties a caller-supplied list before
 * DeploymentFragment opens with the loaded DeploymentEntity, so that list and the new screen do
 * not disagree.
 */
package app.deployment;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.commandcenter.deployment.DeploymentFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class ClearingDeploymentCallback extends AbstractAsyncServiceCallback {

	/**
	 * The caller's own list, kept by reference, so clearing it here empties the list the caller
	 * still holds.
	 */
	public final ArrayList deployments;

	public ClearingDeploymentCallback(Presenter.PresenterCallback c, ArrayList deployments) {
		super(c);
		this.deployments = deployments;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if(callback != null) {
			// Clearing happens only while a callback is attached; if the callback is null the list
			// keeps its entries.
			deployments.clear();
			// A result that is not a DeploymentEntity throws ClassCastException after the list has
			// already been cleared.
			final NavigationRequest<DeploymentEntity> request = new NavigationRequest<>(DeploymentFragment.class, (DeploymentEntity) result, null);
			callback.openView(request);
		}
	}
}
