/*
 * Acts as the completion step of an asynchronous service, handing its result and a caller-supplied
 * Bundle to the listener held by the base class.
 */
package app.settings3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.settings.ConfirmEmailView;

import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens ConfirmEmailView with the result and the Bundle given at construction, passed on
 * unchanged.
 */
public final class ConfirmEmailWithArgsCallback extends AbstractAsyncServiceCallback {
	public final Bundle args;

	public ConfirmEmailWithArgsCallback(Bundle args, ScreenNavigator.AsyncCallListener callback) {
		super(callback);
		this.args = args;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// No listener means the result is dropped. The cast throws ClassCastException unless
		// result is a ConfirmEmailEntity or null, and args may itself be null if the caller passed
		// none.
		if (callback != null) {
			//noinspection unchecked
			NavigationRequest<ConfirmEmailEntity> request = new NavigationRequest<>(ConfirmEmailView.class,
					(ConfirmEmailEntity) result, args);
			callback.onResult(request);
		}
	}
}
