/*
 * Forwards each service result to the update listener of the TaldarelController given at
 * construction, with no argument bundle.
 */
package taldarel;

import java.io.Serializable;

import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class TaldarelCallback extends AbstractAsyncServiceCallback {

	public final TaldarelController controller;

	public TaldarelCallback(TaldarelController controller, PresenterCallback callback) {
		super(callback);
		this.controller = controller;
	}

	/**
	 * The entity is passed on uncast; the controller and its updateListener are not null-checked
	 * and must both be set.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		controller.updateListener.onResult(null, entity);
	}
}
