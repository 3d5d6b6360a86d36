/*
 * Acts as the completion step of an asynchronous service, turning its result into navigation for
 * the listener kept by the base class.
 */
package app.settings3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.settings.ChangeUsernameFragment;

import org.pelrirel.android.v6.mvc.entity.settings.ChangeUsernameEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens ChangeUsernameFragment with the result and the Bundle given at construction.
 */
public final class ChangeUsernameCallback2 extends AbstractAsyncServiceCallback {
	public final Bundle args;

	public ChangeUsernameCallback2(Bundle args, ScreenNavigator.AsyncCallListener callback) {
		super(callback);
		this.args = args;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		//noinspection unchecked
		NavigationRequest<ChangeUsernameEntity> request = new NavigationRequest<>(ChangeUsernameFragment.class,
				(ChangeUsernameEntity) result, args);
		// There is no null guard, so callback must be non-null or this call throws
		// NullPointerException; the cast above also throws unless result is a ChangeUsernameEntity
		// or null.
		callback.onResult(request);
	}
}
