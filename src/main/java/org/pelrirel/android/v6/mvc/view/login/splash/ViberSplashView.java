/*
 * A Viber-flavoured splash screen: it plays an animated logo frame, hides it after a delay derived
 * from the animation, and then either shows connect and guest buttons or logs in automatically
 * with a stored Viber token. setCallback creates a LoginPresenter only on phones, so on tablets
 * presenter stays null and every presenter call is skipped. setController creates the handler and
 * runnable that initView posts, so it has to run first. onShow reads the stored token and sign-in
 * flags to choose between the manual and automatic paths.
 */
package org.pelrirel.android.v6.mvc.view.login.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.view.login.LoginFragment2;
import org.pelrirel.android.v6.mvc.view.login.LoginPresenter;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.PackageChecker;
import org.pelrirel.android.v6.util.AppVersionInfo;
import org.pelrirel.android.v6.util.PreferenceHelper;

public final class ViberSplashView extends AbstractSplashView {
	private Handler handler;
	private Runnable hideSplashRunnable;
	private ImageView logoView;
	private ImageView btnLogoView;
	FrameLayout viberFrame;
	ViewGroup loginRoot;
	private Button viberConnectButton;
	private Button guestButton;
	private ImageView casketView;

	private LoginPresenter presenter;

	@Override
	public void setCallback(Activity activity, LoginPresenter.LoginCallback callback) {
		// Tablets get no presenter, so presenter stays null there.
		if (!DisplayUtils.isTablet(activity)) {
			presenter = LoginPresenter.getInstance(activity);
			presenter.callback = callback;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.viber_login_view_splash_screen;
	}

	@Override
	public void setController(LoginController controller, final LoginFragment2 splashLoginView) {
		splashLoginView.setLoadingVisible(true);

		// Hides the loading indicator and the Viber frame once the splash
		// animation has finished.
		handler = new Handler();
		// Runs once the splash delay has passed: it hides loading and the Viber frame, and it sets
		// the landscape background on the login root when that root was found.
		hideSplashRunnable = new Runnable() {
			@Override
			public void run() {
				splashLoginView.setLoadingVisible(false);
				if (viberFrame != null) {
					viberFrame.setVisibility(View.GONE);
					if (loginRoot != null) {
						loginRoot.setBackgroundResource(R.drawable.viber_bgr_landscape_d);
					}
				}
			}
		};

		if (presenter != null) {
			presenter.controller = controller;
		}
	}

	@Override
	public View initView(View view, Activity activity, boolean animationsEnabled) {
		viberFrame = (FrameLayout) view.findViewById(R.id.viber_frame);
		viberFrame.setVisibility(View.VISIBLE);

		logoView = (ImageView) view.findViewById(R.id.iv_logo);
		activity.getMainLooper().getThread().setPriority(Thread.MAX_PRIORITY);
		final AnimationDrawable logoAnim = (AnimationDrawable) logoView.getDrawable();
		// The animation start is posted through runOnUiThread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				logoAnim.start();
			}
		});
		// Amount of time the viber frame will be visible
		int backgroundDuration = 1700;
		// Assumes every frame lasts as long as frame 0. For example, 20 frames of 50 ms give 1700
		// + 1000 = 2700 ms before the frame is hidden.
		int delay = backgroundDuration + logoAnim.getDuration(0) * logoAnim.getNumberOfFrames();
		handler.postDelayed(hideSplashRunnable, delay);
		// Looked up from the activity, not the inflated view. It is assigned after posting, but
		// the runnable reads it only after the delay.
		loginRoot = (ViewGroup) activity.findViewById(R.id.login_ui_root);
		return view;

	}

	@Override
	public void setupView(final LoginFragment2 splashLoginView, View view, Bundle extras, boolean hasInfo,
			View.OnClickListener callback) {
	
		// Both buttons share one listener, so the callback has to tell them apart by the clicked
		// view.
		viberConnectButton = (Button) view.findViewById(R.id.viber_connect);
		viberConnectButton.setOnClickListener(callback);

		guestButton = (Button) view.findViewById(R.id.play_as_guest);
		guestButton.setOnClickListener(callback);

		casketView = (ImageView) view.findViewById(R.id.viber_casket);
		btnLogoView = (ImageView) view.findViewById(R.id.btn_logo);

		// Called after the three views are found, so areViewsReady passes here.
		updateViberButtons();

		if (presenter != null) {
			int appVersionCode = AppVersionInfo
					.getVersionCode(splashLoginView.getActivity());
			// True whenever extras carry the "from_settings" key, whatever its value.
			boolean isSettings = extras != null
					&& extras.containsKey("from_settings");
			presenter.setupViews(view, hasInfo, isSettings, appVersionCode);
		}
		if (presenter != null) {
			presenter.refreshViews();
		}

		if (DisplayUtils.isTablet(splashLoginView.getActivity())) {
			ImageButton ivLangBtn = (ImageButton) view.findViewById(R.id.lang_btn);
			ivLangBtn.setVisibility(View.GONE);
			RelativeLayout engineView = (RelativeLayout) view.findViewById(R.id.new_login_view_splash);
			engineView.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * A null or empty token shows the guest button and casket, labels the button as connect, and
	 * notifies the presenter. A stored token hides both views as INVISIBLE and labels the button
	 * as login. Nothing happens before setupView has bound the views.
	 */
	private void updateViberButtons() {
		String viberToken = PreferenceHelper.getViberToken();
		if (areViewsReady()) {
			if (viberToken == null || viberToken.equals("")) {
				guestButton.setVisibility(View.VISIBLE);
				viberConnectButton.setText(R.string.viber_connect);
				casketView.setVisibility(View.VISIBLE);
				if (presenter != null) {
					presenter.onButtonsShown();
				}
			} else {
				guestButton.setVisibility(View.INVISIBLE);
				viberConnectButton.setText(R.string.viber_login);
				casketView.setVisibility(View.INVISIBLE);
			}
		}
	}

	private boolean areViewsReady() {
		return guestButton != null && viberConnectButton != null
				&& casketView != null;
	}

	@Override
	public void showHint(LoginEntity model) {
		if (presenter != null) {
			presenter.refreshViews();
		}
	}

	@Override
	public void hideLoading() {
	}

	@Override
	public void onShow(final LoginFragment2 splashLoginView, Bundle params) {
		// auto stays false unless the Viber app is installed and a non-empty token is stored.
		boolean auto = false;

		if (PackageChecker.isPackageInstalled("com.viber.voip", splashLoginView.getContext())) {
			String authToken = PreferenceHelper.getViberToken();
			// An empty token turns the stored Viber sign-in flag off.
			if (authToken == null || authToken.equals("")) {
				PreferenceHelper.setViberSignIn(false);
			} else {
				boolean forceSignIn = PreferenceManager.getDefaultSharedPreferences(
						PelriRelV6App.getInstance().getApplicationContext())
						.getBoolean("has_viber_force_sign_in", false);

				// The force flag is cleared through PreferenceHelper once it is seen. Otherwise
				// the regular "has_viber_sign_in" preference decides.
				if (forceSignIn) {
					auto = true;
					PreferenceHelper.setViberForceSignIn(false);
				} else {
					auto = PreferenceManager
							.getDefaultSharedPreferences(PelriRelV6App.getInstance().getApplicationContext())
							.getBoolean("has_viber_sign_in", false);
				}
			}
		} else {
			// Without the Viber app installed, the stored token is reset to empty, so
			// updateViberButtons then shows the connect path.
			PreferenceHelper.saveViberToken("");
		}

		updateViberButtons();

		// If the views are not bound yet, neither auto-login nor the button visibility change
		// happens, even when auto is true.
		if (areViewsReady()) {
			if (auto) {
				viberConnectButton.setVisibility(View.INVISIBLE);
				btnLogoView.setVisibility(View.INVISIBLE);

				if (presenter != null) {
					presenter.onAutoLogin();
				}

				// Auto-login hides the connect button and logo, tells the presenter, then logs in
				// with the stored token.
				splashLoginView.loginWithToken(PreferenceHelper.getViberToken());
			} else {
				viberConnectButton.setVisibility(View.VISIBLE);
				btnLogoView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onHide() {

	}

	@SuppressWarnings("rawtypes")
	@Override
	public <E extends Serializable, C extends Controller> void onUpdate(Object data, Bundle modelState) {
		// Only language updates are forwarded, and only when a presenter exists.
		if (data instanceof LoginLanguageEntity && presenter != null) {
			presenter.onUpdate(data, modelState);
		}
	}

	@Override
	public void refresh() {
		if (presenter != null) {
			presenter.refreshViews();
		}
	}

	@Override
	public void setActionInProgress(boolean inProgress) {
		// Acts only when an action starts (inProgress true) and the presenter has an action
		// pending. A false value is ignored.
		if (presenter != null && inProgress) {
			if (presenter.isActionPending) {
				presenter.onActionInProgress();
			}
		}
	}

	@Override
	public void updateTexts(Context context) {
		if (presenter != null) {
			presenter.refreshViews();
		}
	}
}
