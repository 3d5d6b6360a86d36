/*
 * Opens ProfileTabsFragment with the loaded profile and a bundle with is_own_profile set to true.
 */
package app.callbacks;

import android.os.Bundle;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.profile.ProfileTabsFragment;
import app.util.BundleFactory;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ProfileCallback extends AbstractAsyncServiceCallback {
	public ProfileCallback(ScreenNavigator.AsyncCallListener callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		// Needs both a listener and a non-null result; a null result opens no screen.
		if (callback != null && serializable != null) {
			Bundle bundle = BundleFactory.withBoolean("is_own_profile", true);
			NavigationRequest<E> request =
					new NavigationRequest(
							ProfileTabsFragment.class, serializable, bundle);
			callback.onResult(request);
		}
	}
}
