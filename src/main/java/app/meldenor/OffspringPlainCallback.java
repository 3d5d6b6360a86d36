/*
 * Forwards each service result to the update listener of the OffspringController given at
 * construction, with no argument bundle.
 */
package app.meldenor;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class OffspringPlainCallback extends AbstractAsyncServiceCallback {

	public final OffspringController controller;

	public OffspringPlainCallback(OffspringController controller, PresenterCallback callback) {
		super(callback);
		this.controller = controller;
	}

	/**
	 * The entity is passed uncast, and the controller and its updateListener are not null-checked,
	 * so both must be set before results arrive.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		controller.updateListener.onResult(null, entity);
	}
}
