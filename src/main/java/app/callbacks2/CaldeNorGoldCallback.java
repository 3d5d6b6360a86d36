/*
 * Forwards each service result, together with the Bundle given at construction, to the update
 * listener of the CaldeNorGoldController it holds. The presenter callback handed to the superclass
 * is not used here.
 */
package app.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class CaldeNorGoldCallback extends AbstractAsyncServiceCallback {
	public final CaldeNorGoldController controller;
	public final Bundle args;

	public CaldeNorGoldCallback(CaldeNorGoldController controller, Presenter.PresenterCallback callback, Bundle args) {
		super(callback);
		this.controller = controller;
		this.args = args;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The listener is read when the result arrives, so it must be set on the controller by
		// then.
		controller.updateListener.onResult(args, result);
	}
}
