/*
 * Hands each service result, together with the Bundle given at construction, to the update
 * listener of the CaldeNorTransportController it holds. The presenter callback passed to the
 * superclass is not used here.
 */
package app.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class TransferCallback extends AbstractAsyncServiceCallback {
	public final CaldeNorTransportController controller;
	public final Bundle args;

	public TransferCallback(CaldeNorTransportController controller, Presenter.PresenterCallback callback, Bundle args) {
		super(callback);
		this.controller = controller;
		this.args = args;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The listener is read at delivery time, so the controller must have it set before the
		// service answers.
		controller.updateListener.onResult(args, result);
	}
}
