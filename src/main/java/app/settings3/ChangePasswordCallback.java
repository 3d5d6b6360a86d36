/*
 * Serves as the completion step of an asynchronous service: the base class keeps the listener, and
 * onServiceResult converts whatever the service returned into navigation.
 */
package app.settings3;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.settings.ChangePasswordView;

import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Turns a service result into a request to open ChangePasswordView, with no arguments.
 */
public final class ChangePasswordCallback extends AbstractAsyncServiceCallback {
	public ChangePasswordCallback(ScreenNavigator.AsyncCallListener callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// Skipped when no listener was supplied. The cast accepts a ChangePasswordEntity or null
		// and throws ClassCastException for any other result type.
		if (callback != null) {
			//noinspection unchecked
			NavigationRequest<ChangePasswordEntity> request = new NavigationRequest<>(ChangePasswordView.class,
					(ChangePasswordEntity) result, null);
			callback.onResult(request);
		}
	}
}
