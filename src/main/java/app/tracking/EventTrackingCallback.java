/*
 * Hands each async service result to WappierTracker.storeEvents, which keeps only EventEntity
 * results; it does not check the inherited callback first.
 */
package app.tracking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class EventTrackingCallback extends AbstractAsyncServiceCallback {
	public EventTrackingCallback(Presenter.PresenterCallback modelCallback) {
		super(modelCallback);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		WappierTracker.storeEvents(result);
	}
}
