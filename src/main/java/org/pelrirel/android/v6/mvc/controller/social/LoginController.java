package org.pelrirel.android.v6.mvc.controller.social;

import java.io.Serializable;

import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.AuthenticationServiceRegistry;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.common.CommonAsyncService;
import org.pelrirel.android.v6.mvc.view.social.SocialTabsFragment;
import org.pelrirel.android.v6.util.PreferenceHelper;

/**
 * Tabs of the social popup. The profile tab shows the user of a social login made with the popup
 * as the caller; the invite tab shows the chest value, as HomeController.openSocial loads them.
 */
public final class LoginController extends TabHostController<SocialTabsFragment> {

	/** The social popup; set by the popup itself when it is created. */
	public SocialTabsFragment authView;

	public LoginController() {
		super(SocialTabsFragment.class);
	}

	// Tabs: 0 = social profile, 1 = invite friends
	@Override
	public final void selectTab(int index) {
		switch (index) {
			case 0:
				AuthenticationService service = AuthenticationServiceRegistry
						.getServiceByPartnerId(PreferenceHelper.getLastSocialLogin());
				if (controllerCallback != null) {
					controllerCallback.onAsyncStart();
				}
				service.login(authView, null, new AuthenticationService.UserCallback() {

					@Override
					public void onSuccess(UserData userData) {
						if (controllerCallback != null) {
							controllerCallback.onAsyncFinish();
						}
						if (onTabChangeListener != null) {
							onTabChangeListener.onTabResult(0, (Serializable) userData);
						}
					}

					@Override
					public void onCancel() {
						if (controllerCallback != null) {
							controllerCallback.onAsyncFinish();
						}
					}

					@Override
					public void onError(String errorMessage) {
						if (controllerCallback != null) {
							controllerCallback.onAsyncFailure();
						}
					}
				});
				break;

			case 1:
				AsyncServiceFactory.createAsyncService(CommonAsyncService.class,
						new TabServiceCallback(1)).getChestValue(2.0F);
				break;
		}
	}
}
