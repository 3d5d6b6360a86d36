/*
 * Forwards each service result to the update listener of the HeirController given at construction,
 * with no argument bundle.
 */
package app.meldenor;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class HeirPlainCallback extends AbstractAsyncServiceCallback {

	public final HeirController controller;

	public HeirPlainCallback(HeirController controller, PresenterCallback callback) {
		super(callback);
		this.controller = controller;
	}

	/**
	 * The entity goes through uncast; the controller and its updateListener are not checked for
	 * null and must be set.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		controller.updateListener.onResult(null, entity);
	}
}
