/*
 * Presenter for SocialProfileFragment that acts on tab changes. Tab 1 requests the chest value
 * through the common async service. Tab 0 starts a login with the stored credentials, but only
 * while a view is attached. Other tab numbers do nothing, and login outcomes come back through
 * LoginCallback.
 */
package app.auth;

import org.pelrirel.android.v6.authentication.LoginManager;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.common.CommonAsyncService;

import app.mvc.model.Presenter;
import app.mvc.model.ViewPresenter;
import social2.SocialProfileFragment;

public final class ChestValueController extends ViewPresenter<SocialProfileFragment> {
	/**
	 * Assigned from outside this class and passed as the first argument to LoginManager.login when
	 * tab 0 is selected.
	 */
	public SocialProfileFragment credentials;

	public ChestValueController() {
		super(SocialProfileFragment.class);
	}

	@Override
	public final void updateTab(int tab) {
		if (tab == 1) {
			ViewServiceCallback callback = new ViewServiceCallback(1);
			CommonAsyncService service = AsyncServiceFactory.createAsyncService(CommonAsyncService.class,
					callback);
			service.getChestValue(2.0f);
		} else if (tab == 0) {
			// Login starts only while a view is attached. leaveCurrentView is signalled first, and
			// LoginCallback later ends it on cancel or error.
			if (view != null) {
				Presenter.PresenterCallback callback = this.callback;
				if (callback != null)
					callback.leaveCurrentView();
				// The callback keeps a reference to this presenter and reads its callback and view
				// only when the login finishes.
				LoginCallback loginCallback = new LoginCallback(this);
				LoginManager.getInstance(UserSingleton.getInstance().context).login(credentials, null, loginCallback);
			}
		}
	}
}
