/*
 * Forwards each service result to the update listener of the FamilyTreeController2 given at
 * construction, with no argument bundle.
 */
package app.meldenor;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PlainResultCallback extends AbstractAsyncServiceCallback {

	public final FamilyTreeController2 controller;

	public PlainResultCallback(FamilyTreeController2 controller, PresenterCallback callback) {
		super(callback);
		this.controller = controller;
	}

	/**
	 * The entity is passed on uncast; neither the controller nor its updateListener is checked for
	 * null, so both must be set.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		controller.updateListener.onResult(null, entity);
	}
}
