/*
 * Runs the login screen: it fills the form from saved credentials, checks the username and
 * password, and sends them to the LoginController with the password as an MD5 hex digest. Partner
 * logins go through three SocialLoginService instances, and each success callback calls
 * controller.loginWithPartner with a numeric partner code. One isButtonPressed flag gates the
 * shared click listener so that only one action runs at a time, and dialog dismissals, refreshes,
 * resumes and restored connections clear it. When params carry
 * PARAM_SHOW_REGISTER_DIALOG_OR_REGISTER, updateModel sends the user to registration or a notice
 * dialog, and normal pending messages are held back. A guest tap registers once and stores the
 * returned username, and later guest taps log in with that username.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.SoundFxActivity;
import org.pelrirel.android.v6.authentication.SocialLoginService;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.authentication.facebook.AuthenticationServiceFacebookImpl;
import org.pelrirel.android.v6.authentication.odnk.AuthenticationServiceOdnkImpl;
import org.pelrirel.android.v6.authentication.yahoo.AuthenticationServiceYahooImpl;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.login.GuestRegisterEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DigestUtils;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

/**
 * Acts as the touch listener that hides the keyboard, as a dialog button listener whose callback
 * is empty, and as the MapController result listener that receives guest registration results.
 */
public class LoginView extends AbstractView<LoginEntity, LoginController>
		implements View.OnTouchListener, BaseDialog.DialogButtonListener,
		MapController.ViewResultListener {

	/**
	 * Boolean intent extra; when it is true, onCreate calls sendDeviceDataAndLogout(false) before
	 * any other setup.
	 */
	public static final String FROM_SPLASH = "from_splash";
	/**
	 * Boolean intent extra; when it is false or absent and the view is not a refresh, the
	 * last-frame fade-out overlay is shown.
	 */
	public static final String WAS_VIDEO_STOPED = "was_video_stoped";
	/**
	 * Default shared preferences key for the guest's language; onGuestLogin falls back to the
	 * device language when it is absent.
	 */
	public static final String GUEST_LOGIN_LANGUAGE = "guest_login_language";

	/**
	 * All four limits are inclusive, so a 4-character username and a 6-character password pass,
	 * and a 16-character username fails.
	 */
	public static final int MINIMUM_USERNAME_LENGTH = 4;
	public static final int MAXIMUM_USERNAME_LENGTH = 15;
	public static final int MINIMUM_PASSWORD_LENGTH = 6;
	public static final int MAXIMUM_PASSWORD_LENGTH = 20;
	private static final int FADE_OUT_DURATION = 1000;
	public static final String PARAM_SHOW_REGISTER_DIALOG_OR_REGISTER = "param_show_register_dialog";
	private static final String DIALOG_REGISTER_TAG = "dialog_register";
	/**
	 * Compared with the id of the first model message in showPendingMessages to pick the try-again
	 * dialog over the generic one.
	 */
	private static final String WRONG_USER_NAME_OR_PASSWORD_MSG_ID = "1620";
	/**
	 * Applied to every development control in developmentButtons; with GONE, the server switch
	 * buttons and field cannot be reached.
	 */
	private static final int DEV_PANEL_VISIBILITY = View.GONE;
	/**
	 * When this preferences key holds a username, the guest button logs in with it instead of
	 * registering a new guest.
	 */
	public static final String GEUST_USERNAME_KEY = "org.pelrirel.android.v6.GUEST_USERNAME";

	private RelativeLayout loginRoot;
	private Button loginButton;
	private Button registerButton;
	private Button facebookButton;
	private Button odnoklassnikiMainButton;
	private ImageButton odnoklassnikiNormal;
	private ImageButton odnoklassnikiArabic;
	private LinearLayout odnoklassnikiRootLayout;
	private Button yahooButton;
	private ImageView lastFrame;
	private EditText server;
	private EditTextCustomBackButton usernameET;
	private EditTextCustomBackButton passwordET;
	private Button guestButton;
	private ViewGroup guestContainer;
	/**
	 * Shared by every button; initOnClickListener must run before the init*Button methods, or they
	 * would register a null listener.
	 */
	private AbstractView<LoginEntity, LoginController>.AbstractOnClickListener listener;

	/**
	 * The "XX" placeholder is replaced with the text of the server field in onChangeServerClick.
	 */
	private String url = "http://devXX.studio-api.example/game_v6/api/api.php";
	private String devUrl = "http://dev-v5.studio-api.example/game/game_mobile/android/version6.1.3/api/api.php";
	private String testUrl = "http://test-v5.studio-api.example/game/game_mobile/android/version6.1.3/api/api.php";
	/**
	 * Set by the listener when it accepts a tap; while it is true, further taps are ignored until
	 * one of the reset paths clears it.
	 */
	private boolean isButtonPressed;
	private SocialLoginService fbService;
	private SocialLoginService okService;
	private SocialLoginService yahooService;
	/**
	 * Set by the Odnoklassniki button that was tapped and read when the partner login succeeds, to
	 * pick the partner code.
	 */
	private boolean isArabicLogin;
	/**
	 * Kept only after a successful Facebook login so that showRegisterOrDialogIfNeeded can pass it
	 * on to registration.
	 */
	private UserData userData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initAndLouout();
		// Resizes the layout for the soft keyboard and keeps the keyboard visible for the username
		// field.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		// Gives the app a base URL from preferences before any request can run.
		setGameUrlIfEmpty();
		// A refresh carrying register params jumps to a registration step; any non-refresh start
		// plays the fade-out instead.
		refreshViewIfNeeded();
		// Each service calls requestLogout right after it is built, before any login request can
		// reach it.
		initFacebookAuthenticationService(savedInstanceState);
		initOdnoklassnikiAuthenticationService(savedInstanceState);
		initYahooAuthenticationService(savedInstanceState);
		scanObbFiles();
	}

	private void initAndLouout() {
		boolean fromSplash = getActivity().getIntent().getExtras()
				.getBoolean(FROM_SPLASH);
		if (fromSplash) {
			sendDeviceDataAndLogout(false);
		}
	}

	private void initOdnoklassnikiAuthenticationService(Bundle savedInstanceState) {
		okService = new AuthenticationServiceOdnkImpl(
				new SocialLoginService.OnAuthenticationStateChangeListener() {

					@Override
					public void onAuthenticationSuccess(UserData userData) {
						onSuccessfulOdnkLogin(userData);
					}

					@Override
					public void onAuthenticationFailed(Bundle params) {
						showRegisterDialog();
					}
				}
				);
		okService.requestLogout(this, savedInstanceState);
		
	}
	
	/**
	 * Odnoklassniki success sends partner code 3 after the Arabic button and 2 after the normal
	 * one.
	 */
	private void onSuccessfulOdnkLogin(UserData userData) {
		if (isArabicLogin) {
			controller.loginWithPartner(userData, 3, supportedViews, -1);
		} else {
			controller.loginWithPartner(userData, 2, supportedViews, -1);
		}
	}

	private void initFacebookAuthenticationService(Bundle savedInstanceState) {
		fbService = new AuthenticationServiceFacebookImpl(
				new SocialLoginService.OnAuthenticationStateChangeListener() {

					@Override
					public void onAuthenticationSuccess(UserData userData) {
						onSuccessfulFacebookLogin(userData);
					}

					@Override
					public void onAuthenticationFailed(Bundle params) {
						showRegisterDialog();
					}
				}
				);
		fbService.requestLogout(this, savedInstanceState);
	}

	protected void onSuccessfulFacebookLogin(UserData userData) {
		// A null result is ignored; otherwise the data is stored for a later registration prompt,
		// then sent with partner code 9.
		if (userData != null) {
			this.userData = userData;
			controller.loginWithPartner(userData, 9, supportedViews, -1);
		}
	}
	private void initYahooAuthenticationService(Bundle savedInstanceState) {
		yahooService = new AuthenticationServiceYahooImpl(
				new SocialLoginService.OnAuthenticationStateChangeListener() {

					@Override
					public void onAuthenticationSuccess(UserData userData) {
						onSuccessfulYahooLogin(userData);
					}

					@Override
					public void onAuthenticationFailed(Bundle params) {
						showRegisterDialog();
					}
				}
				);
		yahooService.requestLogout(this, savedInstanceState);
	}
	
	/**
	 * Yahoo success sends partner code 6.
	 */
	private void onSuccessfulYahooLogin(UserData userData) {
		controller.loginWithPartner(userData, 6, supportedViews, -1);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Only the Facebook service is told that the view was created.
		if (fbService != null) {
			fbService.onViewInitialized(this, savedInstanceState);
		}
		return view;
	}
	
	@Override
	public void updateModel(LoginEntity entity) {
		super.updateModel(entity);
		// Runs after every model update, so the register prompt appears once the model has
		// arrived.
		showRegisterOrDialogIfNeeded();
	}


	private void showRegisterOrDialogIfNeeded() {
		// userData is non-null only after a Facebook login in this fragment, so other partner
		// failures end in the notice dialog.
		if (params != null && params.getBoolean(PARAM_SHOW_REGISTER_DIALOG_OR_REGISTER)) {
			if (userData != null) {
				params.putSerializable("io_facebook_registration_user_data", userData);	
				controller.showRegistration(params);
			} else {
				showRegisterDialog();
			}
		}
	}

	private void showRegisterDialog() {
		// The dialog is shown only while the fragment is resumed; otherwise nothing is shown.
		if (isResumed()) {
			BaseDialog registerDialog = createRegisterDialog();
			FragmentManager fm = getFragmentManager();
			registerDialog.addDismissListener(new BaseDialog.DialogDismissListener() {
				
				@Override
				public void onDismissed(DialogInterface dialog) {
					// Closing the notice clears the tap gate and re-enables the screen so another
					// login can be tried.
					isButtonPressed = false;
					enableViewRoot();
				}
			});
			registerDialog.show(fm, DIALOG_REGISTER_TAG);
		}
	
	}
	
	/**
	 * The notice uses this fragment as its button listener, whose onDialogButtonClick is empty, so
	 * only the dismiss listener acts.
	 */
	private BaseDialog createRegisterDialog() {
		return DialogFactory.createResDialog(DialogScreen.DialogType.NOTICE, 
				R.string.partner_account_not_found_message, this);
	}

	private void refreshViewIfNeeded() {
		Intent intent = getActivity().getIntent();
		boolean isRefresh = intent.getBooleanExtra("refresh_view", false);
		if (!isRefresh) {
			showFadeOutAnimation();
		} else {
			// A refresh without register params does nothing here.
			Bundle params = intent.getBundleExtra("register_params");
			if (params != null) {
				loadRegister(params);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Only the Facebook and Odnoklassniki services receive start and stop callbacks.
		if (fbService != null) {
			fbService.onViewStart();
		}
		if (okService != null) {
			okService.onViewStart();
		}
	}
	
	@Override 
	public void onStop() {
		super.onStop();
		if (fbService != null) {
			fbService.onViewStop();
		}
		if (okService != null) {
			okService.onViewStop();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-enables the screen before forwarding the result; only the Facebook service receives
		// activity results.
		enableViewRoot();
		if (fbService != null) {
			fbService.onActivityResult(getActivity(), requestCode, resultCode, data);
		}
	}
	

	/**
	 * Key presence picks the step: email_text goes to the email step with all three values,
	 * password_text without email goes to the password step, and otherwise only the username step
	 * runs. For example, a bundle holding username and password gives loadRegisterPass.
	 */
	private void loadRegister(Bundle params) {
		String username = params.getString("username_text");
		String password = params.getString("password_text");
		String email = params.getString("email_text");
		if (params.containsKey("email_text")) {
			controller.loadRegisterEmail(username, password, email);
		} else if (params.containsKey("password_text")) {
			controller.loadRegisterPass(username, password);
		} else {
			controller.loadRegisterUser(username);
		}
	}

	@Override
	public void onChildLayoutReady(View view) {
		loginRoot = (RelativeLayout) view.findViewById(R.id.loginRoot);
		// Touches on the root hide the keyboard through onTouch.
		loginRoot.setOnTouchListener(this);

		controller.setUpdateListener(this);

		initUsernameInputArea(view);
		initPasswordInputArea(view);
		// The listener must exist before the buttons take it, and the register button must be set
		// up before initGuestComponent hides or shows it.
		initOnClickListener();

		initRegisterButton(view);
		initGuestComponent(view);
		initLoginButton(view);
		initFacebookButton(view);
		initOdnoklassnikiButtons(view);
		initYahooButton(view);
		developmentButtons(view, DEV_PANEL_VISIBILITY);
	}

	private void initGuestComponent(View view) {
		guestContainer = (ViewGroup) view.findViewById(R.id.guest_container);
		guestButton = (Button) view.findViewById(R.id.guest_login);
		guestButton.setOnClickListener(listener);
		// Only when neither credential has ever been saved is the guest area shown and the
		// register button hidden; either saved value reverses this.
		final String savedUsername = SharedPreferencesUtil.getString("username", null);
		final String savedPassword = SharedPreferencesUtil.getString("password", null);
		if (savedUsername == null && savedPassword == null) {
			showGuestContainer(true);
		} else {
			showGuestContainer(false);
		}
	}

	private void showGuestContainer(boolean show) {
		if(show) {
			guestContainer.setVisibility(View.VISIBLE);
			registerButton.setVisibility(View.GONE);
		} else {
			guestContainer.setVisibility(View.GONE);
			registerButton.setVisibility(View.VISIBLE);
		}
	}

	private void developmentButtons(View view, int testLogicVisibility) {
		Button changeServer = (Button) view.findViewById(R.id.change_server);
		changeServer.setOnClickListener(listener);
		changeServer.setVisibility(testLogicVisibility);

		server = (EditText) view.findViewById(R.id.server);
		server.setVisibility(testLogicVisibility);

		Button bTest = (Button) view.findViewById(R.id.bTest);
		bTest.setOnClickListener(listener);
		bTest.setVisibility(testLogicVisibility);

		Button bDev = (Button) view.findViewById(R.id.bDev);
		bDev.setOnClickListener(listener);
		bDev.setVisibility(testLogicVisibility);

		// The build label is shown, and the locale is set from the language and realm type, only
		// when the app language is "en".
		if (PelriRelV6App.getLanguage().equals("en")) {

			TextView buildVersion = (TextView) view
					.findViewById(R.id.buildVersion);
			buildVersion.setVisibility(testLogicVisibility);
			buildVersion.setText("6.1.3");

			CustomLocaleUtil.setLocale(PelriRelV6App.getLanguage(),
					PelriRelV6App.getRealmType());
		}
	}

	@Override
	public void onRefreshUi() {
		// Assumes the host activity is a SoundFxActivity; any other activity makes this cast fail.
		SoundFxActivity activity = (SoundFxActivity) getActivity();
		activity.stopSoundService();
	}

	@Override
	public <E extends Serializable, C extends Controller> void onViewResult(
			Object update, Bundle param) {
		// Other result types are ignored. A successful guest registration stores the username,
		// sets the locale with the returned rules id, and then loads the capital.
		if (update instanceof GuestRegisterEntity) {
			GuestRegisterEntity entity = (GuestRegisterEntity) update;
			boolean success = entity.isSuccess();
			if (success) {
				SharedPreferencesUtil.setString(GEUST_USERNAME_KEY, entity.registeredUserName);
				int rulesId = entity.rulesId;
				CustomLocaleUtil.setLocale(
						PelriRelV6App.getLanguage(), rulesId);

				controller.loadCapital();
			}
		}
	}

	@Override
	public void onRefresh(Bundle params) {
		super.onRefresh(params);
		// A refresh clears the tap gate so that buttons work again.
		isButtonPressed = false;
	}

	@Override
	public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
	}

	@Override
	public void onConnectionRestored() {
		// The flag is cleared before the superclass handles the restored connection.
		isButtonPressed = false;
		super.onConnectionRestored();
	}

	private void setGameUrlIfEmpty() {
		// Null and empty base URLs both count as unset.
		if (PelriRelV6App.getBaseUrl() == null
				|| PelriRelV6App.getBaseUrl().equals("")) {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(getActivity());
			// The value read is the stored gameUrl, which defaults to an empty string, so the base
			// URL can stay empty.
			String defaultLanguage = sharedPreferences.getString("gameUrl", "");
			PelriRelV6App.setBaseUrl(defaultLanguage);
		}
	}

	private void showFadeOutAnimation() {
		boolean wasVideoStoped = getActivity().getIntent().getBooleanExtra(
				WAS_VIDEO_STOPED, false);
		// The overlay is added on top of the activity content, fades from alpha 1 to 0 over
		// FADE_OUT_DURATION ms, and is then set to GONE, not removed.
		if (!wasVideoStoped) {
			lastFrame = new ImageView(getActivity());
			lastFrame.setBackgroundResource(R.drawable.last_frame);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			lastFrame.setLayoutParams(layoutParams);
			getActivity().addContentView(lastFrame, layoutParams);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
			alphaAnimation.setDuration(FADE_OUT_DURATION);
			lastFrame.startAnimation(alphaAnimation);
			alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					lastFrame.setVisibility(View.GONE);

				}
			});
		}
	}

	private void initOnClickListener() {
		listener = new AbstractOnClickListener() {

			@Override
			protected void onClickInternal(View v) {
				int viewId = v.getId();
				// The flag is set before dispatch, so a double tap on login sends only one
				// request; each path must later clear it.
				if (!isButtonPressed) {
					isButtonPressed = true;
					switch (viewId) {
					case R.id.guest_login:
						onGuestLogin();
						break;
					case R.id.register_button:
						controller.loadRegister();
						break;
					case R.id.login_button:
						doLogin();
						break;
					case R.id.odnoklassniki_normal:
						// isArabicLogin must be set before the login starts, because the success
						// callback reads it to choose the partner code.
						isArabicLogin = false;
						doOdnkLogin(1);
						break;
					case R.id.odnoklassniki_arabic:
						isArabicLogin = true;
						doOdnkLogin(2);
						break;
					case R.id.facebook_button:
						doFacebookLogin();
						break;
					case R.id.odnoklassniki_button:
						// Toggling the panel sends no request, so showHideOdnkButtons clears the
						// gate itself.
						showHideOdnkButtons();
						break;
					case R.id.yahoo_button:
						doYahooLogin();
						break;
					case R.id.change_server:
						onChangeServerClick();
						break;
					case R.id.bDev:
						onDevClick();
						break;
					case R.id.bTest:
						onTestClick();
						break;
					}
				}
			}
		};
	}

	private void onGuestLogin() {
		String username = SharedPreferencesUtil.getString(GEUST_USERNAME_KEY, null);
		String currentDeviceLanguage = Locale.getDefault().getLanguage();
		// No stored guest username means a first guest tap, which registers. Otherwise the locale
		// is set from the stored guest language, or the device language, with 1 as the second
		// argument, before logging in.
		if (username == null) {
			controller.guestRegister(supportedViews);
		} else {
			CustomLocaleUtil.setLocale(PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance()).
					getString(GUEST_LOGIN_LANGUAGE, currentDeviceLanguage), 1);
			
			controller.guestLogin(username, supportedViews);
		}
		
	}

	private void showHideOdnkButtons() {
		// isShown is false if any ancestor is hidden, so in that case the panel is made visible.
		if (odnoklassnikiRootLayout.isShown()) {
			odnoklassnikiRootLayout.setVisibility(View.GONE);
		} else {
			odnoklassnikiRootLayout.setVisibility(View.VISIBLE);
		}
		isButtonPressed = false;
	}

	/**
	 * Type 1 runs initOdnk and type 2 runs initOdnkArab; any other type skips both but still
	 * requests login with the type in params.
	 */
	private void doOdnkLogin(int type) {
		if (okService != null) {
			// The cast holds because initOdnoklassnikiAuthenticationService always builds
			// okService as this class.
			AuthenticationServiceOdnkImpl okSrv = (AuthenticationServiceOdnkImpl) okService;
			if (type == 1) {
				okSrv.initOdnk(this);
			} else if (type == 2) {
				okSrv.initOdnkArab(this);
			}
			Bundle params = new Bundle();
			params.putInt("param_odnk_login_type", type);
			okService.requestLogin(this, params);
		}
	}
	
	protected void doFacebookLogin() {
		if (fbService != null){
			fbService.requestLogin(this, null);
		}
	}
	
	private void doYahooLogin() {
		if (yahooService != null) {
			yahooService.requestLogin(this, null);
		}
	}

	private void doLogin() {
		String username = usernameET.getText().toString();
		String password = passwordET.getText().toString();

		// Invalid input never reaches the controller; the try-again dialog is shown instead.
		if (isValidUsernameAndPassword(username, password)) {
			Bundle params = new Bundle();
			// The plain credentials go into params, while the controller's password argument is
			// the MD5 hex digest.
			params.putString("username", username);
			params.putString("password", password);
			
			String passwordMd5 = DigestUtils.md5Hex(password);
			
			controller.login(username, passwordMd5, params, supportedViews, -1);
		} else {
			showTryAgainDialog(getStringRes(R.string.wrong_username_or_password));
		}
	}

	private boolean isValidUsernameAndPassword(String username, String password) {
		// Length checks only; content is not checked. "user" with "secret" passes, and "abc" fails
		// on username length.
		return username.length() >= MINIMUM_USERNAME_LENGTH
				&& username.length() <= MAXIMUM_USERNAME_LENGTH
				&& password.length() >= MINIMUM_PASSWORD_LENGTH
				&& password.length() <= MAXIMUM_PASSWORD_LENGTH;
	}

	public void showTryAgainDialog(String message) {
		Bundle bundle = new Bundle();
		bundle.putInt("positive_bnt_txt_id", R.string.forgot_password);
		bundle.putBoolean("positive_bnt", true);
		bundle.putInt("negative_btn_txt_id", R.string.try_again);
		bundle.putBoolean("negative_bnt", true);
		String colonMessage;
		// A trailing period is replaced by a colon, so "Wrong password." becomes "Wrong
		// password:"; a message without one just gets a colon added.
		if (message.endsWith(".")) {
			String messageWithNoPoint = message.substring(0,
					message.length() - 1);
			colonMessage = CustomLocaleUtil.formatWithLocale("%s:", messageWithNoPoint);
		} else {
			colonMessage = CustomLocaleUtil.formatWithLocale("%s:", message);
		}

		bundle.putString("msg_txt", colonMessage);
		bundle.putBoolean("remove_bottom_divider", true);
		// Type defaults are merged into the bundle before the dialog is built from it.
		DialogFactory.applyTypeDefaults(DialogScreen.DialogType.TWO_BUTTONS, bundle);
		BaseDialog dialog = DialogFactory.createDialog(bundle,
				new BaseDialog.DialogButtonListener() {

					@Override
					public void onDialogButtonClick(BaseDialog dialog, Bundle arguments,
							int viewId) {
						switch (viewId) {
						// viewId 111 opens forgot password; viewId 112 dismisses the dialog and
						// empties the password field.
						case 111:
							controller.showForgotPassword();
							break;
						case 112:
							dialog.dismiss();
							passwordET.setText("");
							break;
						}
					}
				});
		// Any dismissal clears the tap gate and re-enables the screen.
		dialog.addDismissListener(new BaseDialog.DialogDismissListener() {

			@Override
			public void onDismissed(DialogInterface dialog) {
				isButtonPressed = false;
				enableViewRoot();
			}
		});
		dialog.show(getFragmentManager(), "ERROR");
	}

	@Override
	public int getViewId() {
		return R.layout.login_screen;
	}

	@Override
	protected void onTitleBarButtonClick() {
		controller.loadLanguages();
	}

	@Override
	public void handleTutorial(LoginEntity entity) {
	}

	@Override
	public void closeView() {
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.imperia_online);
	}

	@Override
	protected int getCloseIconResId() {
		return R.drawable.language_settings_selector;
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}

	private void initUsernameInputArea(View view) {
		usernameET = (EditTextCustomBackButton) view.findViewById(
				R.id.username_et);
		// The username field takes focus so that the forced-visible keyboard types into it.
		usernameET.requestFocus();
		usernameET.backButtonDisabled = true;
		setUsername();
	}

	private void initPasswordInputArea(View view) {
		passwordET = (EditTextCustomBackButton) view.findViewById(
				R.id.password_et);
		passwordET.backButtonDisabled = true;
		setPassword();
	}
	
	private void initRegisterButton(View view){
		registerButton = (Button) view.findViewById(R.id.register_button);
		registerButton.setOnClickListener(listener);
	}
	
	private void initLoginButton(View view){
		loginButton = (Button) view.findViewById(R.id.login_button);
		loginButton.setOnClickListener(listener);
	}
	
	private void initFacebookButton(View view) {
		facebookButton = (Button) view.findViewById(R.id.facebook_button);
		facebookButton.setOnClickListener(listener);
	}
	
	private void initOdnoklassnikiButtons(View view) {
		odnoklassnikiRootLayout = (LinearLayout) view.findViewById(R.id.odnoklassniki_buttons_panel);
		odnoklassnikiNormal = (ImageButton) view.findViewById(R.id.odnoklassniki_normal);
		odnoklassnikiNormal.setOnClickListener(listener);
		odnoklassnikiArabic = (ImageButton) view.findViewById(R.id.odnoklassniki_arabic);
		odnoklassnikiArabic.setOnClickListener(listener);
		odnoklassnikiMainButton = (Button) view.findViewById(R.id.odnoklassniki_button);
		odnoklassnikiMainButton.setOnClickListener(listener);
	}
	
	private void initYahooButton(View view) {
		// the yahoo login stays hidden
		yahooButton = (Button) view.findViewById(R.id.yahoo_button);
		yahooButton.setOnClickListener(listener);
		// The button and its surrounding layout are both set to GONE, though the button still has
		// the shared listener.
		yahooButton.setVisibility(View.GONE);
		RelativeLayout yahooLayout = (RelativeLayout) view.findViewById(R.id.yahoo_button_layout);
		yahooLayout.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		hideKeyboard(usernameET);
		hideKeyboard(passwordET);
		return false;
	}

	private void setPassword() {
		// Defaults to an empty string here, while initGuestComponent reads the same key with a
		// null default to detect no saved login.
		String savedPassword = SharedPreferencesUtil.getString("password", "");
		passwordET.setText(savedPassword);
	}

	private void setUsername() {
		String savedUsername = SharedPreferencesUtil.getString("username", "");
		usernameET.setText(savedUsername);
	}

	@Override
	public void onResume() {
		super.onResume();
	
		// Each resume re-enables the screen, clearing the tap gate, and stops the sound service.
		enableViewRoot();
		SoundFxActivity activity = (SoundFxActivity) getActivity();
		activity.stopSoundService();
	}
	
	@Override
	public void showErrorAndLogout(String message) {
		// Only shows the error dialog through the superclass.
		super.showErrorMessageDialog(message);
	}

	@Override
	public void enableViewRoot() {
		// Every re-enable also clears the tap gate, so callers get both effects from one call.
		super.enableViewRoot();
		isButtonPressed = false;
	}

	private void onTestClick() {
		PelriRelV6App.setBaseUrl(testUrl);
		Toast.makeText(getActivity(), "Server was set to:  " + testUrl,
				Toast.LENGTH_SHORT).show();
		enableViewRoot();
		isButtonPressed = false;
	}

	private void onChangeServerClick() {
		String choosenServer = server.getText().toString();
		// A server text of "12" replaces "XX" with "12" in the URL template; an empty text just
		// removes the placeholder.
		PelriRelV6App.setBaseUrl(url.replace("XX", choosenServer));
		Toast.makeText(
				getActivity(),
				"Server was set to:  " + url.replace("XX", choosenServer),
				Toast.LENGTH_SHORT).show();

		enableViewRoot();
		isButtonPressed = false;
	}

	private void onDevClick() {
		PelriRelV6App.setBaseUrl(devUrl);
		Toast.makeText(getActivity(), "Server was set to:  " + devUrl,
				Toast.LENGTH_SHORT).show();

		enableViewRoot();
		isButtonPressed = false;
	}

	@Override
	public void showErrorResDialog(int messageResId) {
		// Nothing is shown while the fragment is not resumed. isErrorMessageShown keeps a second
		// error from opening while one is already open.
		if (isResumed()) {
			BaseDialog dialogFragment = DialogFactory.createErrorDialog(messageResId);
			dialogFragment.addDismissListener(new BaseDialog.DialogDismissListener() {
				
				@Override
				public void onDismissed(DialogInterface dialog) {
					// Dismissal clears the shown flag so that later errors can be displayed.
					isErrorMessageShown = false;
					enableViewRoot();
					isButtonPressed = false;
				}
			});
			if (!isErrorMessageShown) {
				isErrorMessageShown = true;
				dialogFragment.show(getFragmentManager(), "error dialog");
			}
		}
	}
	
	@Override
	public void showPendingMessages() {
		// While the register flag is set, all pending messages are skipped, because updateModel
		// handles that path.
		if (params == null || !params.getBoolean(PARAM_SHOW_REGISTER_DIALOG_OR_REGISTER)) {
		if(model != null && hasErrorMessage(model)) {
			// Only the first message is checked. A wrong-credentials id shows the try-again dialog
			// and returns without calling the superclass, while any other message falls through to
			// it.
			Message msg = model.getMessages()[0];
			if (msg.getId().equals(WRONG_USER_NAME_OR_PASSWORD_MSG_ID)) {
				showTryAgainDialog(msg.getText());
				return;
			} 
		}
		super.showPendingMessages();
		}
	}
	

}
