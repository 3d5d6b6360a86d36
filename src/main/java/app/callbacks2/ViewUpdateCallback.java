/*
 * Forwards each service result, with null arguments, to the CaldeNorController's update listener,
 * which is typed as a HoldingsController.HoldingsResultListener.
 */
package app.callbacks2;

import java.io.Serializable;

import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ViewUpdateCallback extends AbstractAsyncServiceCallback {
	public final CaldeNorController controller;

	public ViewUpdateCallback(CaldeNorController controller, Presenter.PresenterCallback callback) {
		super(callback);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Copied into a local so that the null check and the call see the same listener. When no
		// listener is set, the result is dropped silently.
		HoldingsController.HoldingsResultListener updateListener = controller.updateListener;
		if (updateListener != null) {
			updateListener.onResult(null, result);
		}
	}
}
