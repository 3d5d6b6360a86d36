/*
 * Acts as the completion step of an asynchronous service, converting its result into a request for
 * PrivacyFragment handed to the listener kept by the base class.
 */
package app.settings3;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.privacy.PrivacyFragment;

import org.pelrirel.android.v6.mvc.entity.gdpr.PrivacyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PrivacyCallback extends AbstractAsyncServiceCallback {
	public PrivacyCallback(ScreenNavigator.AsyncCallListener callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// No listener means nothing happens; the cast throws ClassCastException unless result is a
		// PrivacyEntity or null.
		if (callback != null) {
			//noinspection unchecked
			NavigationRequest<PrivacyEntity> request = new NavigationRequest<>(PrivacyFragment.class,
					(PrivacyEntity) result, null);
			callback.onResult(request);
		}
	}
}
