/*
 * Handles clicks on the login splash screen. Each click disables the fragment's layout, clears the
 * dispatcher's session toggle, and then picks a sign-in, account, partner, Viber or language path
 * from the clicked view's id. The fragment's loginInProgress flag is shared with the fragment:
 * while it is set, any further click only re-enables the layout and returns. Most branches set the
 * flag and return with the layout still disabled. An id that matches no branch clears the flag and
 * turns the layout and root back on.
 */
package app.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.ViberIntentHandlerActivity;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.StillfrontIdService;
import org.pelrirel.android.v6.mvc.service.login.language.ChangeLanguageAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.PreferenceHelper;

import app.flow.HomeScreenOpener;
import app.flow.LoginPresenter;
import app.flow.LogoutCallback;
import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;

/**
 * Inner class of AbstractView. Its enclosing instance is the fragment passed to the constructor,
 * so SafeClickListener behaviour is tied to that fragment.
 */
public final class LoginClickListener extends AbstractView<LoginEntity, LoginPresenter>.SafeClickListener {

	public final LoginSplashFragment loginView;

	public LoginClickListener(final LoginSplashFragment loginView) {
		// Qualified superclass constructor call: binds this inner-class instance to loginView as
		// its enclosing AbstractView, and the language requires it to come before the field
		// assignment.
		loginView.super();
		this.loginView = loginView;
	}

	@Override
	public void onSafeClick(View clickedView) {
		final LoginSplashFragment loginView = this.loginView;
		// Disabled before any check, so no second tap can reach a branch while this one is
		// handled; only the guard below, the no-consent case and the unmatched-id tail turn it
		// back on.
		loginView.disableLayout();
		// Cleared on every click, whichever branch runs afterwards.
		DispatcherActivity.saveSessionToggle = false;

		int viewId = clickedView.getId();

		// extra layer against multiple clicks
		if (loginView.loginInProgress) {
			// Undoes the disable from the top of this method, so an ignored tap does not leave the
			// screen locked.
			loginView.enableLayout();
			loginView.enableViewRoot();
			return;
		}

		if (viewId == R.id.start_game_btn
				|| viewId == R.id.start_game_btn_mbc) {
			loginView.startLoginFlow();
			// The flag is set only after startLoginFlow returns.
			loginView.loginInProgress = true;
			return;
		} else if (viewId == R.id.my_account_btn
				|| viewId == R.id.my_account_btn_mbc) {
			// The stored-credential check runs only when these two store constants are equal;
			// otherwise the sign-in presenter logs out and opens the home screen.
			if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
				String loggedUserName = PreferenceHelper.getString("username", null);
				String loggedPass = PreferenceHelper.getString("password", null);

				// && binds tighter than ||, so this reads as (both null) or (both empty); a
				// username "a" with a null password goes to the else branch.
				if (loggedUserName == null && loggedPass == null
						|| "".equals(loggedUserName) && "".equals(loggedPass)) {
					LoginPresenter registerController = (LoginPresenter) LoginSplashFragment
							.controllerOfRegister(loginView);
					Bundle registerParams = LoginSplashFragment.paramsOf(loginView);
					registerController.logout(false,
							new HomeScreenOpener(registerController, registerParams));
				} else {
					// The language service loads the current app language, with a LogoutCallback
					// wrapping the guest presenter's callback.
					BasePresenter guestController = (LoginPresenter) LoginSplashFragment
							.controllerOfGuest(loginView);
					((ChangeLanguageAsyncService) AsyncServiceFactory.createAsyncService(
							ChangeLanguageAsyncService.class,
							new LogoutCallback(guestController.callback)))
							.load(PelriRelV6App.language);
				}
			} else {
				LoginPresenter signInController = (LoginPresenter) LoginSplashFragment
						.controllerOfSignIn(loginView);
				Bundle termsParams = LoginSplashFragment.paramsOf(loginView);
				signInController.logout(false,
						new HomeScreenOpener(signInController, termsParams));
			}
			loginView.loginInProgress = true;
			return;
		} else if (viewId == R.id.joy_game_login_btn) {
			BasePresenter presenter = (LoginPresenter) LoginSplashFragment.controllerOf(loginView);
			// Opens JoyGameLoginView through the presenter callback, with both extra arguments
			// null.
			NavigationRequest request = new NavigationRequest<>(JoyGameLoginView.class, null, null);
			presenter.callback.openView(request);
			loginView.loginInProgress = true;
			return;
		} else if (viewId == R.id.joygame_btn_login_fb) {
			// The scan runs before the type-9 login starts.
			loginView.scanObbFiles();
			loginView.loginWithType(9);
			loginView.loginInProgress = true;
			return;
		} else if (viewId == R.id.joygame_my_account_btn) {
			String loggedUserName = PreferenceHelper.getString("username", null);
			String loggedPass = PreferenceHelper.getString("password", null);
			// Unlike the check above, here a single null or empty value is enough to choose the
			// guest flow; both must be non-empty for the logout route.
			if (loggedUserName == null || loggedPass == null
					|| loggedUserName.equals("") || loggedPass.equals("")) {
				loginView.guestLoginFlow();
			} else {
				LoginPresenter stillfrontController = (LoginPresenter) LoginSplashFragment
						.controllerOfStillfront(loginView);
				Bundle signInParams = LoginSplashFragment.paramsOfSignIn(loginView);
				stillfrontController.logout(false,
						new HomeScreenOpener(stillfrontController, signInParams));
			}

			loginView.loginInProgress = true;
			return;
		} else if (viewId == R.id.odnoklassniki_normal) {
			// The Odnoklassniki and Facebook branches leave loginInProgress unchanged and return
			// with the layout disabled.
			loginView.loginWithType(2);
			return;
		} else if (viewId == R.id.odnoklassniki_arabic) {
			loginView.loginWithType(3);
			return;
		} else if (viewId == R.id.play_as_guest) {
			// A second guest tap while a redirect is pending returns at once, with the layout
			// still disabled.
			if (loginView.redirectPending) {
				return;
			}
			loginView.redirectPending = true;
			loginView.disableLayout();
			loginView.loginInProgress = true;
			LoginSplashFragment.partnerLogin3(loginView);
			return;
		} else if (viewId == R.id.viber_connect) {
			loginView.loginInProgress = true;
			String sessionToken = PreferenceHelper.getViberToken();
			// With no stored token (null or empty), ViberIntentHandlerActivity is started for a
			// result with request code 2103, and the result goes back to the fragment. Otherwise
			// the stored token is passed on directly.
			if (sessionToken == null || sessionToken.equals("")) {
				Intent viberIntent = new Intent(loginView.getActivity(),
						ViberIntentHandlerActivity.class);
				viberIntent.putExtra("called_from_inside_extra", true);
				loginView.startActivityForResult(viberIntent, 2103);
			} else {
				loginView.handleViberToken(sessionToken);
			}
			loginView.loginInProgress = true;
			return;
		} else if (viewId == R.id.hint_text) {
			LoginPresenter loadController = (LoginPresenter) LoginSplashFragment
					.controllerOfLoad(loginView);
			// Unlike the account branches, this one uses the fragment's language params.
			Bundle loadParams = LoginSplashFragment.paramsOfLanguage(loginView);
			loadController.logout(false,
					new HomeScreenOpener(loadController, loadParams));
			loginView.loginInProgress = true;
			return;
		} else if (viewId == R.id.facebook_login) {
			LoginSplashFragment.startLoginOrTerms(loginView);
			return;
		} else if (viewId == R.id.stillfront_login) {
			// Without consent the click does nothing further, and the root and the layout are
			// re-enabled.
			if (PelriRelV6App.isConsentGranted()) {
				StillfrontIdService
						.loadInitialData(new StillfrontCallback(loginView));
			} else {
				loginView.enableViewRoot();
				loginView.enableLayout();
			}
			return;
		}

		// Reached only by ids that match no branch.
		loginView.loginInProgress = false;
		loginView.enableViewRoot();
		loginView.enableLayout();
	}
}
