/*
 * Hands a level-up service result to the controller's updateListener instead of opening a view,
 * always passing null as the first argument.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor.profile;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class LevelUpCallback extends AbstractAsyncServiceCallback {

	public final LevelUpController controller;

	public LevelUpCallback(LevelUpController controller, Presenter.PresenterCallback callback) {
		super(callback);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E rawResult) {
		// Forwarding happens only while a presenter callback is set, even though the callback
		// itself goes unused here.
		if (this.callback != null) {
			controller.updateListener.onResult(null, rawResult);
		}
	}
}
