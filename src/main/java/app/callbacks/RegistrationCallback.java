/*
 * After registration, opens LoginSplashFragment with the returned LoginEntity and no bundle.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.login.LoginSplashFragment;

import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RegistrationCallback extends AbstractAsyncServiceCallback {
	public RegistrationCallback(ScreenNavigator.AsyncCallListener callback) {
		super(callback);
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		NavigationRequest<Serializable> request =
				new NavigationRequest(LoginSplashFragment.class, (LoginEntity) serializable, null);
		// The static flag is set before the request is delivered, so whatever the listener
		// triggers already sees fromRegistration as true; callback must be non-null, as it is
		// called without a check.
		HomeFragment.fromRegistration = true;
		callback.onResult(request);
	}
}
