/*
 * Acts as the completion step of an asynchronous service: the base class keeps the listener, and
 * onServiceResult turns the returned entity into navigation.
 */
package app.settings3;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.settings.ConfirmEmailView;

import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Turns a service result into a request to open ConfirmEmailView, with no arguments.
 */
public final class ConfirmEmailCallback extends AbstractAsyncServiceCallback {
	public ConfirmEmailCallback(ScreenNavigator.AsyncCallListener callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// With no listener the result is discarded. The cast accepts a ConfirmEmailEntity or null;
		// any other result type throws ClassCastException.
		if (callback != null) {
			//noinspection unchecked
			NavigationRequest<ConfirmEmailEntity> request = new NavigationRequest<>(ConfirmEmailView.class,
					(ConfirmEmailEntity) result, null);
			callback.onResult(request);
		}
	}
}
