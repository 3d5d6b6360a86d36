package app.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.ads.DestroyBundleFactory;
import app.zalbetec.DialogOwnerFragment;

public final class NavigateListener implements DestroyBundleFactory.AdFragmentHost {
	private final LoginController controller;
	private Bundle bundle;

	public NavigateListener(LoginController controller, Bundle bundle) {
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public void onAdResult(Bundle bundle1, Object obj) {
		NavigationRequest<Class<DialogOwnerFragment>, Serializable> request =
				new NavigationRequest<Class<DialogOwnerFragment>, Serializable>(
						DialogOwnerFragment.class, null, bundle);
		controller.navigationListener.onResult(request);
	}
}
