/*
 * Holdings result listener that asks the login controller's navigation listener to open a screen
 * named by the target class, with the bundle supplied at construction.
 */
package app.callbacks;

import android.os.Bundle;

import app.map.holdings.HoldingsController;
import app.controller.NavigationRequest;

public final class ClassNavigateListener implements HoldingsController.HoldingsResultListener {
	private final LoginController controller;
	private Bundle bundle;
	private Class target;

	public ClassNavigateListener(LoginController controller, Class<?> cls, Bundle bundle) {
		this.controller = controller;
		this.target = cls;
		this.bundle = bundle;
	}

	@Override
	public void onResult(Bundle bundle1, Object obj) {
		// getName gives the binary name, so a nested class yields Outer$Inner rather than a dotted
		// canonical name.
		String tag = target.getName();
		NavigationRequest request =
				new NavigationRequest<>(bundle, null, tag);
		controller.navigationListener.onResult(request);
	}
}
