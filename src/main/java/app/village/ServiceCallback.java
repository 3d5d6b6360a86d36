/*
 * Forwards an asynchronous service result to the listener held by the owning ServiceHandlerOne,
 * always passing null as the listener's first argument. The Presenter callback is handed only to
 * the superclass constructor.
 */
package app.village;

import java.io.Serializable;

import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ServiceCallback extends AbstractAsyncServiceCallback {

	public final ServiceHandlerOne owner;

	public ServiceCallback(ServiceHandlerOne owner, Presenter.PresenterCallback callback) {
		super(callback);
		this.owner = owner;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The listener is read from the owner on each result, so one set or cleared later is
		// honoured; with no listener, the result is dropped.
		HoldingsController.HoldingsResultListener listener = this.owner.updateListener;
		if (listener != null) {
			listener.onResult(null, result);
		}

	}
}
