/*
 * Holdings result listener that, on any result, opens DialogOwnerFragment with no entity and the
 * bundle given at construction, through the login controller's navigation listener.
 */
package app.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.map.holdings.HoldingsController;
import app.zalbetec.DialogOwnerFragment;

public final class NavigateListener implements HoldingsController.HoldingsResultListener {
	private final LoginController controller;
	private Bundle bundle;

	public NavigateListener(LoginController controller, Bundle bundle) {
		this.controller = controller;
		// This bundle, not the one handed to onResult, is what the request carries.
		this.bundle = bundle;
	}

	@Override
	public void onResult(Bundle bundle1, Object obj) {
		NavigationRequest<Serializable> request =
				new NavigationRequest<Serializable>(
						DialogOwnerFragment.class, null, bundle);
		controller.navigationListener.onResult(request);
	}
}
