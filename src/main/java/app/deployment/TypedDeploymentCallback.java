/*
 * Forwards an asynchronous result to the owning DeploymentController's updateListener, together
 * with a Bundle that records the request type chosen when the callback was created.
 */
package app.deployment;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class TypedDeploymentCallback extends AbstractAsyncServiceCallback {

	public final DeploymentController owner;
	/**
	 * Copied into the Bundle under the key type so the listener can tell which request produced
	 * the result.
	 */
	public final int type;

	public TypedDeploymentCallback(DeploymentController owner, Presenter.PresenterCallback c, int type) {
		super(c);
		this.owner = owner;
		this.type = type;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The attached-callback check also controls forwarding to the owner's listener, even
		// though that path does not use callback itself.
		if(callback != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("type", type);
			owner.updateListener.onResult(bundle, result);
		}
	}
}
