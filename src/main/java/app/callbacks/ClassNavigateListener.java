package app.callbacks;

import android.os.Bundle;

import app.ads.DestroyBundleFactory;
import app.controller.NavigationRequest;

public final class ClassNavigateListener implements DestroyBundleFactory.AdFragmentHost {
	private final LoginController controller;
	private Bundle bundle;
	private Class target;

	public ClassNavigateListener(LoginController controller, Class<?> cls, Bundle bundle) {
		this.controller = controller;
		this.target = cls;
		this.bundle = bundle;
	}

	@Override
	public void onAdResult(Bundle bundle1, Object obj) {
		String tag = target.getName();
		NavigationRequest request =
				new NavigationRequest<>(bundle, null, tag);
		controller.navigationListener.onResult(request);
	}
}
