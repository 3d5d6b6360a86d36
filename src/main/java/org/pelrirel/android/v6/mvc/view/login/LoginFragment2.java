/*
 * Runs the login screen. It sends a one-time startup request, then signs the player in through one
 * of several paths: saved credentials, a partner authentication service, a guest account, a stored
 * Viber token or Google Play Games. onCreate posts startApp from a worker thread, initUiOnce turns
 * button clicks into the login methods, and the LoginController replies through onViewResult,
 * which routes each entity to error handling, resource downloads or call(). The static flags
 * loginRequestSent and initialRequestReceived are shared by every instance and decide when the
 * splash view may be shown. Google sign-in goes through connectGoogleApi,
 * GoogleConnectionCallbacks and TokenFetchTask in that order and ends in loginWithGoogle.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.accounts.Account;
import org.pelrirel.android.v6.dialog.DialogScreen;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.games.stats.Stats;
import com.google.example.games.basegameutils.BaseGameUtils;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.SoundFxActivity;
import org.pelrirel.android.v6.activity.ViberIntentHandlerActivity;
import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.AuthenticationServiceRegistry;
import org.pelrirel.android.v6.authentication.odnk.OdnkAuthenticationService;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.distribution.CallbackHolder;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.login.GuestRegisterEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.stats.PlayerStatsGoogle;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceInvocationHandler;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import app.zendazo.ZendaZoFragment;
import org.pelrirel.android.v6.mvc.view.login.splash.AbstractSplashView;
import org.pelrirel.android.v6.mvc.view.login.splash.CafeBazaarSplashView;
import org.pelrirel.android.v6.mvc.view.login.splash.NewLoginSplashView;
import org.pelrirel.android.v6.mvc.view.login.splash.ViberSplashPresenter;
import org.pelrirel.android.v6.mvc.view.login.splash.ViberSplashView;
import org.pelrirel.android.v6.mvc.view.login.screens.LoginSplashView;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.AppVersionInfo;
import org.pelrirel.android.v6.util.DeviceIdProvider;
import org.pelrirel.android.v6.util.DigestUtils;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.MemInfo;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.permission.PermissionUtils;

/**
 * NewApi lint warnings are suppressed for the whole class, so API-level checks for calls such as
 * isLowRamDevice rest on the DeviceUtils guards in initUiOnce.
 */
@SuppressLint("NewApi")
public class LoginFragment2 extends AbstractView implements
		GoogleApiClient.OnConnectionFailedListener,
		BaseActivity.PermissionResultListener,
		ConfigurableDialog.ButtonClickListener,
		CallbackHolder.Callback,
		MessageActionsController.MapController.ViewResultListener, LoginPresenter.LoginCallback {
	/**
	 * Partner ids that onStart, onStop, onCreateView and the default branch of onActivityResult
	 * iterate over, in the order set in the static block at the end of the class.
	 */
	private static final int[] partnerServiceIds;

	/**
	 * Build flavor name that decides isViber and which splash view getLoginView creates.
	 */
	private static final String FLAVOR = "tablet";

	/**
	 * Request code handed to BaseGameUtils when resolving a Google connection failure; its
	 * activity result is handled in onActivityResult.
	 */
	private static final int RC_SIGN_IN = 9001;
	/**
	 * Request code for the Viber connect activity started from the viber_connect button.
	 */
	private static final int RC_VIBER_CONNECT = 2103;
	/**
	 * Request code for the GET_ACCOUNTS permission request; onPermissionsResult acts only on this
	 * code.
	 */
	private static final int RC_GET_ACCOUNTS = 101;

	private AbstractSplashView loginView;
	/**
	 * Set when a guest or Viber login starts, so a second tap on play_as_guest does nothing;
	 * cleared at the end of onRefreshUi and when the Viber connect activity returns.
	 */
	boolean guestLoginInProgress;
	private AbstractView<LoginEntity, LoginController>.ViewClickListener loginCallback;
	/**
	 * True while a login action runs; the click listener refuses new clicks while it is set, and
	 * error dialogs, stopLoader and onViewResumed clear it.
	 */
	boolean actionInProgress = false;
	private boolean isTablet = false;
	private boolean viewInitialized = false;
	/**
	 * Allows onRefreshUi to call onShow on the splash view once; initUiOnce and the partner error
	 * and cancel paths set it again.
	 */
	boolean loginRequired = true;
	private VillageEntity villageEntity;
	/**
	 * Set by call() when the app is not yet initialized, so onViewResumed retries the village step
	 * instead of resetting the screen.
	 */
	private boolean retryPending;
	/**
	 * Set just before the GET_ACCOUNTS request, so the resume that follows the permission dialog
	 * skips the splash refresh.
	 */
	private boolean permissionRequested;
	private GoogleApiClient googleApiClient;
	private GoogleConnectionCallbacks connectionCallbacks;
	/**
	 * Only one token fetch may run at a time; onConnected starts a new task only when none exists
	 * or the last one has finished.
	 */
	private TokenFetchTask tokenTask;
	/**
	 * Keeps onConnectionFailed from starting a second resolution while one is on screen; reset
	 * when RC_SIGN_IN returns or when no resolution was started.
	 */
	private boolean connectionErrorShown = false;
    /**
     * Static and volatile, so the startup request is sent once per process, even if the fragment
     * is recreated or the worker thread finishes later.
     */
    static volatile boolean loginRequestSent;
    /**
     * Set only through onInitialRequestReceived; together with loginRequestSent it gates onShow
     * and refresh of the splash view.
     */
    private static volatile boolean initialRequestReceived;

	/**
	 * With FLAVOR set to "tablet" this is false, so onActivityCreated builds the Google client
	 * unless the store is CAFE_BAZAAR.
	 */
	public static final boolean isViber = FLAVOR.contains("viber");

	/**
	 * Partner account data that is passed on to the registration screen. */
	UserData partnerUserData;

	@Override
	public final void handleTutorial(Serializable tutorial) {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Calling getLoginView here creates the splash view on first attach, so later lifecycle
		// calls all reach the same instance.
		getLoginView().setCallback(activity, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When the app has no game URL, the one saved under gameUrl in default preferences is
		// restored, which is an empty string if none was saved.
		if (PelriRelV6App.getGameUrl() == null || PelriRelV6App.getGameUrl().equals("")) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(getActivity());
			String selectedServer = prefs
					.getString("gameUrl", "");
			PelriRelV6App.setGameUrl(selectedServer);
		}

		super.onCreate(savedInstanceState);

		// The view_params bundle may be missing; isLogout is then false and the startup request is
		// allowed.
		Bundle mBundle = getActivity().getIntent().getExtras().getBundle("view_params");
		boolean isLogout = mBundle != null && mBundle.getBoolean("is_logout", false);
		// A logout return skips the startup request, and so does a second creation once the static
		// flag is set.
		if (!isLogout && !loginRequestSent) {
			final String manufacturerModel = Build.MANUFACTURER + " "
					+ Build.MODEL;
			final String releaseVersion = Build.VERSION.RELEASE;
			final Map<String, Integer> map = new HashMap<String, Integer>();
			int pixels = DisplayUtils.getScreenHeight(getActivity());
			map.put("width", DisplayUtils.getScreenWidth(getActivity()));
			map.put("height", pixels);
			final double screenInches = DisplayUtil.getDisplaySizeInInches(getActivity());
			final String language = PelriRelV6App.getLanguage();
			FragmentActivity activity = getActivity();
			String referrer = PreferenceManager.getDefaultSharedPreferences(activity)
					.getString("refferer_data_uri", "");
			// An empty stored referrer falls back to the value returned by appsFlyer.a(activity),
			// but only when the com.appsflyer.b_2 instance exists.
			if (referrer.equals("")) {
				com.appsflyer.b_2 appsFlyer = com.appsflyer.b_2.a();
				if (appsFlyer != null) {
					referrer = appsFlyer.a(activity);
				}
			}
			final String finalReferrer = referrer;
			// The device id is read off the main thread; its MD5 hex becomes the device token,
			// while the raw id is kept in currentViewKey and sent as well.
			new Thread(new Runnable() {
				public final void run() {
					currentViewKey =
							DeviceIdProvider.getDeviceId(getActivity().getApplicationContext(), false);
					final String deviceToken = DigestUtils.md5Hex(currentViewKey);
					Handler mainHandler = new Handler(Looper.getMainLooper());
					// The controller call is posted back to the main looper, so startApp and the
					// flag update run on the UI thread.
					mainHandler.post(new Runnable() {
						public final void run() {
							// Checked again on the main thread because several threads may have
							// been started before the flag was set; only the first post sends
							// startApp.
							if (!loginRequestSent) {
								loginRequestSent = true;
								((LoginController) controller).startApp(manufacturerModel, map, releaseVersion, screenInches,
										deviceToken, currentViewKey, language, finalReferrer);
							}
						}
					});
				}

			}).start();
		}
		// Runs on every creation, logout included, so the splash view always holds the current
		// controller.
		getLoginView().setController((LoginController) controller, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
								   Bundle savedInstanceState) {
		View vLogin = super.onCreateView(inflater, container, savedInstanceState);

		// For every store except CAFE_BAZAAR, each partner service is bound to this fragment
		// before the splash view is built.
		if (!ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
			for (int sId : partnerServiceIds) {
				AuthenticationService authService = AuthenticationServiceRegistry.getServiceByPartnerId(sId);
				authService.attachView(this);
				// Every partner service except id 4 is logged out with a null callback, so a new
				// screen does not reuse old partner sessions.
				if (sId != 4) {
					authService.logout(null);
				}
			}
		}
		getLoginView().initView(vLogin, getActivity(), isTablet);

		return vLogin;
	}

	@Override
	public void onStart() {
		super.onStart();

		// The Google client exists only when onActivityCreated built it, which it does not for
		// Viber flavors or CAFE_BAZAAR.
		if (googleApiClient != null) {
			googleApiClient.connect();
		}
		// Each partner service is initialised here and destroyed in onStop, so the two calls stay
		// paired with the fragment's visible lifetime.
		for (int serviceId : partnerServiceIds) {
			AuthenticationServiceRegistry.getServiceByPartnerId(serviceId).init();
		}
	}

	@Override
	public void onStop() {
		// The Google client is disconnected only if connected, before the base stop and the
		// teardown of the partner services.
		if (googleApiClient != null && googleApiClient.isConnected()) {
			googleApiClient.disconnect();
		}
		super.onStop();

		// Mirrors the init loop in onStart for the same id list.
		for (int serviceId : partnerServiceIds) {
			AuthenticationServiceRegistry.getServiceByPartnerId(serviceId).destroy();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result first re-enables the tab and layout that the click listener disabled,
		// whichever request it answers.
		super.onTabStarted();
		enableLayout();
		AuthenticationService service = null;
		switch (requestCode) {
			// When the sign-in resolution succeeds, the client connects again or, if already
			// connected, goes straight to the token fetch; any other result clears saved login
			// data and shows the splash view.
			case RC_SIGN_IN:
				connectionErrorShown = false;
				if (resultCode == Activity.RESULT_OK) {
					connectOrRetryGoogle();
				} else {
					clearLoginPrefs();
					getLoginView().onShow(this, null);
					// Result code 0 is RESULT_CANCELED; other failure codes in the KINGDOMS store
					// open the Play Games app, if the package manager finds a launch intent for
					// it.
					if (resultCode != 0) {
						if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.KINGDOMS)) {
							Intent intent = getActivity().getPackageManager()
									.getLaunchIntentForPackage("com.google.android.play.games");
							if (intent != null) {
								startActivity(intent);
							}
						}
					}
				}
				break;
			// An empty or missing token_extra leaves the screen idle; a token goes to
			// loginWithToken, which saves it and logs in.
			case RC_VIBER_CONNECT:
				guestLoginInProgress = false;
				if (resultCode == Activity.RESULT_OK) {
					String extra = data.getExtras().getString("token_extra", "");
					if (extra != null && !extra.equals("")) {
						loginWithToken(extra);
					}
				}
				break;
			case 131073:
				// this request code is ignored here
				break;
			default:
				// Results with unlisted codes go to every partner service and then to the splash
				// view, each of which decides whether the code is its own.
				for (int serviceId : partnerServiceIds) {
					service = AuthenticationServiceRegistry.getServiceByPartnerId(serviceId);
					getActivity();
					service.onActivityResult(requestCode, resultCode, data);
				}
				getLoginView().onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void initUiOnce(View root) {
		((LoginController) controller).setUpdateListener(this);
		// Every click first disables the layout and turns off auto sign-in on the splash view;
		// each branch then either starts an action and sets actionInProgress or re-enables the
		// screen.
		loginCallback = new ViewClickListener() {
			@Override
			public final void onInnerClick(View v) {
				disableLayout();
				AbstractSplashView.setSkipAutoSignIn(true);
				int id = v.getId();
				// A click during a running action only restores the layout, so double taps never
				// start two logins.
				if (actionInProgress) {
					enableLayout();
					onTabStarted();
				} else {
					switch (id) {
						case R.id.my_account_btn: {
							// For CAFE_BAZAAR, the login form opens only when both saved username
							// and password are empty; with one of them saved, the language
							// settings open instead.
							if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
								String username = PreferenceHelper.getString("username", null);
								String password = PreferenceHelper.getString("password", null);
								boolean noCredentials = (username == null || username.equals(""))
										&& (password == null || password.equals(""));
								if (noCredentials) {
									((LoginController) controller).showLoginWithParams(params);
								} else {
									((LoginController) controller).showLanguageSettings();
								}
							} else {
								((LoginController) controller).showLoginWithParams(params);
							}
							actionInProgress = true;
							break;
						}
						// A quiet partner login with isGuest 1, carrying the saved Viber guest
						// name or an empty string; the tab is stopped while it runs.
						case R.id.play_as_guest:
							if (!guestLoginInProgress) {
								guestLoginInProgress = true;
								onTabStopped();
								actionInProgress = true;
								UserData userData = new UserData();
								String vGuestNick = PreferenceHelper.getString("org.pelrirel.android.v6.VIBER_GUEST_USERNAME", "");
								userData.registeredUserName = vGuestNick;
								userData.isGuest = 1;
								((LoginController) controller).loginWithPartnerQuietly(userData, ReleaseConfigurations.store.code, supportedViews, PreferenceHelper.getRealmId());
							}
							break;
						case R.id.start_game_btn:
							startLogin();
							actionInProgress = true;
							break;
						// Without a saved Viber token, the connect activity starts and its answer
						// returns through RC_VIBER_CONNECT; a saved token logs in at once.
						case R.id.viber_connect: {
							actionInProgress = true;
							String viberToken = PreferenceHelper.getViberToken();
							if (viberToken == null || viberToken.equals("")) {
								Intent intent = new Intent(getActivity(), ViberIntentHandlerActivity.class);
								intent.putExtra("called_from_inside_extra", true);
								startActivityForResult(intent, RC_VIBER_CONNECT);
							} else {
								loginWithToken(viberToken);
							}
							actionInProgress = true;
							break;
						}
						case R.id.hint_text:
							((LoginController) controller).showLoginWithParams(params);
							actionInProgress = true;
							break;
                        // Both saved values must be non-empty to open the login form; for example,
                        // a saved username with an empty password leads to loginAsGuest.
                        case R.id.joygame_my_account_btn: {
							String username = PreferenceHelper.getString("username", null);
							String password = PreferenceHelper.getString("password", null);
							boolean usernameIsEmpty = username == null || username.equals("");
							boolean passwordIsEmpty = password == null || password.equals("");
							// Without both saved credentials the player continues as a guest.
							boolean credentialsSaved = !(usernameIsEmpty || passwordIsEmpty);
                            if (credentialsSaved) {
                                ((LoginController) controller).showLoginWithParams(params);
                            } else {
                                loginAsGuest();
                            }
                            actionInProgress = true;
                            break;
						}
						case R.id.joy_game_login_btn:
							((LoginController) controller).showLoginScreen();
							actionInProgress = true;
							break;
						// Partner id 9 is logged in after the OBB scan, through the service
						// registered under the same id.
						case R.id.joygame_btn_login_fb:
							scanObbFiles();
							loginWithPartner(9);
							actionInProgress = true;
							break;
						// The two Odnoklassniki buttons differ only in partner id, 2 or 3, and
						// leave actionInProgress unchanged.
						case R.id.odnoklassniki_normal:
							loginWithPartner(2);
							break;
						case R.id.odnoklassniki_arabic:
							loginWithPartner(3);
							break;
						// Unknown ids undo the disabling done at the top of the listener.
						default:
							actionInProgress = false;
							onTabStarted();
							enableLayout();
					}
				}
			}
		};

		// Passes the current flag to the splash view once, when the UI is first built.
		getLoginView().setActionInProgress(actionInProgress);

		ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		boolean mIsLowMemory;
		// Low-memory detection uses the system flag where available, else total RAM below 800 MiB
		// (totalMem divided by 1048576); for example, 768 MiB counts as low and 2048 MiB does not;
		// else MemInfo.
		if (DeviceUtils.supportsLowRamFlag()) {
			mIsLowMemory = activityManager.isLowRamDevice();
		} else if (DeviceUtils.supportsTotalMemory()) {
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(mi);
			mIsLowMemory = mi.totalMem / 1048576L < 800L;
		} else {
			mIsLowMemory = MemInfo.isLowMemory();
		}
		PelriRelV6App.setLowMemoryDevice(mIsLowMemory);

		// The splash view receives the listener built above, so its buttons reach the switch in
		// onInnerClick.
		getLoginView().setupView(this, root, params, isNetworkConnected(), loginCallback);

		viewInitialized = true;
        // Allows the next onRefreshUi to show the splash view once the startup flags are both set.
        loginRequired = true;
	}

	@Override
	protected final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public final void onRefreshUi() {
		// An error in the current model wipes saved login data before pending messages are shown.
		boolean hasError = model != null && hasErrorMessage((BaseEntity) this.model);
		if (hasError) {
			clearLoginPrefs();
		}
		showPendingMessages();

		((SoundFxActivity) getActivity()).stopSoundService();

		getLoginView().showHint((LoginEntity) model);

		// The labeled block lets a successful registration hand-off break out before the error
		// dialog is built.
		loginAndRegistration :
		if (params != null && params.getBoolean("param_show_register_dialog")) {
			if (!ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.JOY_GAME)) {
				params.putBoolean("param_show_register_dialog", false);

				// Partner data from an earlier partner login takes precedence; the bundle is read
				// only when no partner data is held.
				if (partnerUserData == null && params != null)
					partnerUserData = (UserData) params.getSerializable("io_facebook_registration_user_data");

				if (partnerUserData != null) {
					Bundle extras = new Bundle();
					extras.putSerializable("io_facebook_registration_user_data", partnerUserData);
					((LoginController) controller).showRegistration(extras);
					break loginAndRegistration;
				}
			}
			// Reached in the JOY_GAME store or when no partner data exists; closing the dialog
			// resets the screen and runs onRefreshUi again.
			ConfigurableDialog errorDialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.ERROR, R.string.partner_account_not_linked_message, null);
			errorDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
				@Override
				public final void onClose() {
					LoginFragment2.this.onTabStarted();
					enableLayout();
					actionInProgress = false;
					clearLoginPrefs();
					LoginFragment2.this.onRefreshUi();
				}
			});
			errorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
		}
		// After a logout, the saved newDefaultLanguage is sent to the controller, falling back to
		// the supported form of the device language.
		if (params != null && params.getBoolean("is_logout", false)) {
			String localeToString = Locale.getDefault().getLanguage();
			SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance());
			String value = defaultSharedPreferences.getString("newDefaultLanguage", LanguageUtils.toSupportedLanguage(localeToString));
			((LoginController) controller).changeLanguage(value);
		}

		// The splash view is shown only after the startup request is both sent and answered, and
		// only once per loginRequired reset.
		if (loginRequestSent && loginRequired && initialRequestReceived) {
			getLoginView().onShow(this, this.params);
			loginRequired = false;
		}

		// Any refresh ends the guard against repeated guest taps.
		guestLoginInProgress = false;
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(Object e, Bundle viewParams) {
		// For any entity, an error message or an auto_login_error key resets the session and
		// clears saved login data; the key is removed so it acts once.
		if (e instanceof BaseEntity) {
			BaseEntity entity = (BaseEntity) e;
			if (hasErrorMessage(entity)) {
				PelriRelV6App.resetSessionState();
				clearLoginPrefs();
				onRefreshUi();
			} else if (viewParams != null && viewParams.containsKey("auto_login_error")) {
				PelriRelV6App.resetSessionState();
				viewParams.remove("auto_login_error");
				clearLoginPrefs();
				onRefreshUi();
			}
			showModelMessages(entity);
		}

		// The loader stops for every result, which also clears actionInProgress.
		stopLoader();

		if (e instanceof LoginEntity) {
			LoginEntity loginEntity = (LoginEntity) e;
			// A failed login maps message id 1620 to the wrong-credentials error and id 1621 to a
			// dialog with the server text; message type 8 opens the upgrade dialog, and in every
			// case saved login data is cleared.
			if (!loginEntity.success) {
				PelriRelV6App.resetSessionState();
				if (loginEntity.getMessages() != null && loginEntity.getMessages().length > 0) {
					Message firstMessage = loginEntity.getMessages()[0];
					String id = firstMessage.id;
					if (id.equals("1620")) {
						String message = getActivity().getResources().getString(R.string.wrong_username_or_password);
						showLoginError(message, (LoginController) controller, LoginFragment.class);
						actionInProgress = false;
					} else if (id.equals("1621")) {
						showErrorMessageDialog(firstMessage.text);
						actionInProgress = false;
					} else if (firstMessage.type == 8) {
						showUpgradeDialog(firstMessage.text, false);
					}
				}
				clearLoginPrefs();
				onRefreshUi();
			} else {
				// On success in the JOY_GAME store, resources are downloaded only when both the
				// download list and the view config are present.
				if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.JOY_GAME)) {
					final VillageEntity.DownloadItem[] downloads = loginEntity.getDownloads();
					final ZendaZoEntity.ViewConfig viewConfig = loginEntity.getViewConfig();
					long totalSize = loginEntity.getTotalSize();

					if (downloads != null && viewConfig != null) {
						this.viewConfig = viewConfig;
						downloadResources(totalSize, downloads);
					}
				}
				super.onTabStarted();
				enableLayout();
				actionInProgress = false;
			}
		} else if (e instanceof LoginLanguageEntity) {
			getLoginView().onUpdate(e, viewParams);
		} else if (e instanceof GuestRegisterEntity) {
			GuestRegisterEntity ent = (GuestRegisterEntity) e;
			if (ent.success) {
				PreferenceHelper.putString("org.pelrirel.android.v6.GUEST_USERNAME", ent.registeredUserName);
				PreferenceHelper.putInt("last_login_type", 0);
				LanguageUtils.applyLocale(ent.realmLanguage, ent.rulesId);
				this.viewConfig = ent.viewConfig;
				VillageEntity.DownloadItem[] downloads = ent.downloads;
				if (downloads != null) {
					downloadResources(ent.totalSize, downloads);
				} else {
					call();
				}
			} else {
				PelriRelV6App.resetSessionState();
				super.onTabStarted();
				enableLayout();
				actionInProgress = false;
			}
		} else if (e instanceof VillageEntity) {
			villageEntity = (VillageEntity) e;
			VillageEntity.DownloadItem[] downloads = villageEntity.getDownloads();
			if (downloads != null) {
				this.viewConfig = villageEntity.getViewConfig();
				downloadResources(villageEntity.getTotalSize(), downloads);
			} else {
				int rulesId = villageEntity.getRulesId();
				if (rulesId != 0) {
					String language = PelriRelV6App.getLanguage();
					LanguageUtils.applyLocale(language, rulesId);
				}

				// When a realm was picked, its id is saved and the realm is applied to the entity
				// before call() shows the village.
				if (viewParams != null && viewParams.containsKey("PlayerRealmsItem") &&
						e instanceof BaseEntity) {
					ZendaZoEntity.PlayerRealmsItem playerRealm = (ZendaZoEntity.PlayerRealmsItem) viewParams.getSerializable("PlayerRealmsItem");
					if (playerRealm != null) {
						PreferenceHelper.saveRealmId(playerRealm.id);
						ZendaZoFragment.applyPlayerRealm((BaseEntity) e, playerRealm);
					}
				}
				call();
			}
		} else {
			enableLayout();
			super.onTabStarted();
			actionInProgress = false;
		}
	}

	/**
	 * Without a non-default build, the size is cut to 80%, for example 500000000 becomes
	 * 400000000, before the download check.
	 */
	private void downloadResources(long totalSize, VillageEntity.DownloadItem[] downloads) {
		if (!AppVersionInfo.hasNonDefaultBuild(getActivity()))
			totalSize = (long) (0.8f * totalSize);
		checkDownloads(downloads, totalSize);
	}

	@Override
	public final void onRefresh(Bundle params) {
		super.onRefresh(params);
        // Refreshes the splash view only after both startup flags are set, the same gate used in
        // onRefreshUi.
        if (loginRequestSent && initialRequestReceived) {
			getLoginView().onShow(this, params);
        	getLoginView().refresh();
		}
	}

	@Override
	public final void onConnectionRestored() {
		super.onConnectionRestored();
	}

	@Override
	public final void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A non-zero grant result means denied; a retry dialog is shown, and in the KINGDOMS store
		// the login screen is reset.
		if (requestCode == RC_GET_ACCOUNTS) {
			if (permissions != null && permissions.length != 0 && grantResults[0] != 0) {
				PermissionUtils.showRetryDialog(getActivity(), mCallbackSafeFragmentManager, permissions[0], RC_GET_ACCOUNTS, true);
				if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.KINGDOMS)) {
					clearLoginPrefs();
					getLoginView().onShow(this, null);
				}
			} else {
				// Granted results, and also empty permission arrays, go on to the Google
				// connection.
				connectGoogleApi();
			}
		}
	}

	/**
	 * Registers the Google API callbacks and connects the client.
	 */
	private void connectGoogleApi() {
		// On connect, the account name is read only if GET_ACCOUNTS is granted (0 is
		// PERMISSION_GRANTED); without it, Google sign-in is marked off and the splash view shows.
		GoogleApiCallbacks callbacks = new GoogleApiCallbacks() {
			@Override
			public final void onConnected(GoogleApiClient googleApiClient) {
				if (ContextCompat.checkSelfPermission(getContext(), "android.permission.GET_ACCOUNTS") == 0) {
					final String currentGooleAccount = Games.getCurrentAccountName(googleApiClient);
					// Prevents parallel token fetches when onConnected fires again during a
					// running task.
					if (tokenTask == null || tokenTask.getStatus() == AsyncTask.Status.FINISHED) {
						tokenTask = new TokenFetchTask();
						tokenTask.execute(currentGooleAccount);
					}
				} else {
					PreferenceHelper.saveGoogleSignIn(false);
					getLoginView().onShow(LoginFragment2.this, null);
				}
			}

			@Override
			public final void onConnectionFailed() {
				PreferenceHelper.saveGoogleSignIn(false);
				onRefreshUi();
				showErrorResDialog(R.string.ui_unexpected_error);
			}
		};

		// A single wrapper instance is kept so the registration checks below recognise it; only
		// its delegate is replaced on each call.
		if (connectionCallbacks == null) {
			connectionCallbacks = new GoogleConnectionCallbacks();
		}
		connectionCallbacks.callbacks = callbacks;
		// Registration is skipped when already present, so repeated calls do not add duplicate
		// callbacks.
		if (googleApiClient != null && !googleApiClient.isConnectionCallbacksRegistered(connectionCallbacks)) {
			googleApiClient.registerConnectionCallbacks(connectionCallbacks);
		}
		if (googleApiClient != null && !googleApiClient.isConnectionFailedListenerRegistered(this)) {
			googleApiClient.registerConnectionFailedListener(this);
		}

		// Needs googleApiClient to be built; connectOrRetryGoogle dereferences it without a null
		// check.
		connectOrRetryGoogle();
	}

	/**
	 * Empty or null tokens are ignored; otherwise the token is stored, Viber sign-in is flagged
	 * and a URL-encoded copy is sent as a partner login.
	 */
	public final void loginWithToken(final String token) {
		if (token == null || token.equals("")) {
			return;
		}
		PreferenceHelper.saveViberToken(token);
		PreferenceHelper.setViberSignIn(true);
		UserData userData = new UserData();
		userData.token = URLEncoder.encode(token);
		String vGuestNick = PreferenceHelper.getString("org.pelrirel.android.v6.VIBER_GUEST_USERNAME", null);
		// A pending Viber guest name turns this into a guest upgrade and is removed, so it is sent
		// with only one token login.
		if (vGuestNick != null) {
			userData.isGuest = 1;
			userData.registeredUserName = vGuestNick;
			PreferenceHelper.removePreference("org.pelrirel.android.v6.VIBER_GUEST_USERNAME");
		}
		((LoginController) controller).loginWithPartner(userData, ReleaseConfigurations.store.code, supportedViews,
				PreferenceHelper.getRealmId());
	}

	/**
	 * Re-binds the controller's update listener before any login, then scans OBB files.
	 */
	public final void startLogin() {
		if (controller != null) {
			((LoginController) controller).setUpdateListener(this);
		}
		scanObbFiles();
		// In the JOY_GAME store, last_login_type picks the path: 1 uses the saved joy_game
		// credentials with partner id 9, 2 uses the last social partner, 3 uses saved credentials;
		// -1 or any other value does nothing.
		if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.JOY_GAME)) {
			int lastLoginType = PreferenceHelper.getInt("last_login_type", -1);
			switch (lastLoginType) {
				case 1: {
				 	String username = PreferenceHelper.getString("joy_game_username", null);
					String password = PreferenceHelper.getString("joy_game_password", null);
					if (username != null && !username.equals("") && password != null && !password.equals("")) {
						partnerUserData = new UserData();
						partnerUserData.username = username;
						partnerUserData.password = password;
						((LoginController) controller).loginWithPartner(partnerUserData, 9, supportedViews, -1);
					}
					break;
				}
				case 2: {
					boolean hasPartnerLogin = PreferenceHelper.getBoolean("has_partner_login", false);
					if (hasPartnerLogin) {
						loginWithPartner(PreferenceHelper.getLastSocialLogin());
					}
					break;
				}
				case 3: {
					String username = PreferenceHelper.getString("username", null);
					String password = PreferenceHelper.getString("password", null);
					if (username != null && !username.equals("") && password != null && !password.equals("")) {
						loginWithSavedCredentials();
					}
					break;
				}
				default:
			}
		} else {
			// Other stores try, in order: saved username and password, the last social partner, a
			// saved guest name (always guest for CAFE_BAZAAR), then Google sign-in.
			boolean hasPartnerLogin = PreferenceHelper.getBoolean("has_partner_login", false);
			String username = PreferenceHelper.getString("username", null);
			String password = PreferenceHelper.getString("password", null);
			final String guest_username = PreferenceHelper.getString("org.pelrirel.android.v6.GUEST_USERNAME", null);
			if (username != null && !username.equals("") && password != null && !password.equals("")) {
				loginWithSavedCredentials();
			} else if (hasPartnerLogin) {
				loginWithPartner(PreferenceHelper.getLastSocialLogin());
			} else if (guest_username != null && !guest_username.equals("")
					|| ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
				loginAsGuest();
			} else {
				// Marks the coming resume as a permission return so onViewResumed skips the splash
				// refresh.
				permissionRequested = true;
				BaseActivity activity = (BaseActivity) getActivity();
				if (this == null) {
					activity.permissionListener = null;
				} else {
					// A weak reference lets the activity route permission results to
					// onPermissionsResult without keeping this fragment alive.
					activity.permissionListener = new WeakReference<>(this);
				}
				// A true result connects to Google now; otherwise, outside KINGDOMS, Google
				// sign-in is marked off and the splash view shows until onPermissionsResult
				// answers.
				if (PermissionUtils.requestPermissionIfNeeded(getActivity(), "android.permission.GET_ACCOUNTS",
						RC_GET_ACCOUNTS)) {
					connectGoogleApi();
				} else if (!ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.KINGDOMS)) {
					PreferenceHelper.saveGoogleSignIn(false);
					getLoginView().onShow(this, null);
				}
			}
		}
	}

	/**
	 * The bundle carries the stored username and password as saved, while the login call itself
	 * sends the MD5 hex of the password.
	 */
	private void loginWithSavedCredentials() {
		String username = PreferenceHelper.getString("username", null);
		String password = PreferenceHelper.getString("password", null);
		Bundle args = new Bundle();
		args.putString("username", username);
		args.putString("password", password);
		String passwordMd5 = DigestUtils.md5Hex(password);
		((LoginController) controller).login(username, passwordMd5, args,
				supportedViews, PreferenceHelper.getRealmId());
	}

	/**
	 * Ids 2 and 3 start the Odnoklassniki SDK and stop at the splash view; 7 logs in with user
	 * data from the activity intent; other ids call the service's login with a callback.
	 */
	private void loginWithPartner(final int partnerId) {
		// The arabic Odnoklassniki login uses the normal Odnoklassniki service
		final int serviceId = partnerId == 3 ? 2 : partnerId;
		final AuthenticationService service =
				AuthenticationServiceRegistry.getServiceByPartnerId(serviceId);

		Bundle args = new Bundle();

		// Cases 2 and 3 fall through into default, whose check sends them to the splash view
		// instead of service.login.
		switch (partnerId) {
			case 2:
			case 3: {
				OdnkAuthenticationService odnkAuthService =
						(OdnkAuthenticationService) service;
				// The alternate SDK is used for id 3 or when is_arabic is saved; the login type
				// passed in args is 2 for it, else 1.
				boolean isArabicLogin = partnerId == 3 || PreferenceHelper.getBoolean("is_arabic", false);
				if (isArabicLogin) {
					odnkAuthService.initAltSdk(this);
				} else {
					odnkAuthService.initSdk(this);
				}
				args
						.putInt(
								"param_odnk_login_type",
								isArabicLogin ? 2 : 1);

				// Clears has_partner_login synchronously, so startLogin will not pick this partner
				// path again.
				SharedPreferences.Editor editPrefs = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance().getApplicationContext()).edit();
				editPrefs.remove("has_partner_login");
				editPrefs.commit();
			}
			default:
				if (partnerId != 2 && partnerId != 3) {
					service.login(this,
							args,
							new AuthenticationService.UserCallback() {
								@Override
								public final void onSuccess(UserData data) {
									// Only ids 1 and 9 keep the partner data, which onRefreshUi
									// and the JOY_GAME login reuse for registration.
									if (partnerId == 1 || partnerId == 9) {
										partnerUserData = data;
									}
									((LoginController) controller)
											.loginWithPartner(data, partnerId,
													supportedViews,
													PreferenceHelper.getRealmId());
								}

								@Override
								public final void onError(String errorMessage) {
									ConfigurableDialog dialog;
									// A null message gets the generic partner failure text;
									// closing the dialog resets the screen so the splash view can
									// show again.
									if (errorMessage == null) {
										dialog =
												DialogFactory
														.createTypedDialog(DialogScreen.DialogType.ERROR, R.string.partner_account_login_failed_message, null);
									} else {
										dialog = DialogFactory
												.createErrorTextDialog(errorMessage);
									}
									dialog
											.addCloseListener(new ConfigurableDialog.CloseListener() {
												@Override
												public final void onClose() {
													onTabStarted();
													enableLayout();
													actionInProgress = false;
													clearLoginPrefs();
													loginRequired = true;
													onRefreshUi();
												}
											});
									dialog
											.show(
													mCallbackSafeFragmentManager,
													"error_dialog");
								}

								@Override
								public final void onCancel() {
									onTabStarted();
									enableLayout();
									actionInProgress = false;
									clearLoginPrefs();
									loginRequired = true;
									onRefreshUi();
								}
							});
				} else {
					getLoginView().onShow(this, null);
				}
				break;
			// Reached directly by the switch for id 7; the user data from the intent is logged in
			// without a partner callback.
			case 7: {
				UserData userData =
						(UserData) getActivity().getIntent().
								getSerializableExtra("extra_user_data");
				((LoginController) controller).loginWithUserData(
						userData, supportedViews, false, PreferenceHelper.getRealmId());
				break;
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The Games client is built once per fragment, with the games scope, and only outside
		// Viber flavors and CAFE_BAZAAR.
		if (!isViber && !ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)
				&& googleApiClient == null) {
			Games.GamesOptions gamesOptions = Games.GamesOptions.builder().build();
			googleApiClient = new GoogleApiClient.Builder(getActivity())
					.addApi(Games.API, gamesOptions)
					.addScope(Games.SCOPE_GAMES)
					.build();
		}
	}

	/**
	 * If already connected, no new onConnected would arrive, so the wrapper is invoked directly;
	 * while connecting, nothing is done.
	 */
	private void connectOrRetryGoogle() {
		if (googleApiClient.isConnected()) {
			if (connectionCallbacks != null) {
				connectionCallbacks.onConnected(null);
			}
		} else if (!googleApiClient.isConnecting()) {
			googleApiClient.connect();
		}
	}

	@Override
	public final void onConnectionFailed(ConnectionResult connectionResult) {
		if (!connectionErrorShown && getActivity() != null) {
			connectionErrorShown = true;
			String msg = getString(R.string.ui_unexpected_error);
			if (!BaseGameUtils
					.resolveConnectionFailure(getActivity(), googleApiClient, connectionResult,
							RC_SIGN_IN, msg)) {
				connectionErrorShown = false;
			}
		}
	}

	/**
	 * Without a saved guest name a new guest is registered; otherwise the guest_login_language
	 * preference, or the device language, is applied unless the store forces a language.
	 */
	final void loginAsGuest() {
		scanObbFiles();
		String guestUsername = PreferenceHelper.getString("org.pelrirel.android.v6.GUEST_USERNAME", null);
		if (guestUsername == null) {
			((LoginController) controller).guestRegister(supportedViews);
		} else {
			if (!ReleaseConfigurations.store.forceLanguage) {
				String deviceLangCode = Locale.getDefault().getLanguage();
				SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance());
				String value = defaultSharedPreferences.getString("guest_login_language", deviceLangCode);
				LanguageUtils.applyLocale(value, PelriRelV6App.getRealmType());
			}
			((LoginController) controller).guestLogin(guestUsername, supportedViews);
		}
	}

	/**
	 * The token is fetched on a worker thread; the result handling, stats load and login run on
	 * the main thread in onPostExecute.
	 */
	private class TokenFetchTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return fetchToken(params);
		}

		@Override
		protected void onPostExecute(final String token) {
			super.onPostExecute(token);

			// A null token means fetchToken failed; Google sign-in is marked off, the screen
			// refreshes and the generic error shows.
			if (token == null) {
				PreferenceHelper.saveGoogleSignIn(false);
				onRefreshUi();
				showErrorResDialog(R.string.ui_unexpected_error);
				return;
			}
			PreferenceHelper.saveGoogleSignIn(true);
			scanObbFiles();
			if (connectionCallbacks != null) {
				// The wrapper is unregistered so later reconnects do not start another token fetch
				// and login.
				googleApiClient.unregisterConnectionCallbacks(connectionCallbacks);
			}
			Games.Stats.loadPlayerStats(googleApiClient,
					false).setResultCallback(
					new com.google.android.gms.common.api.ResultCallback<Stats.LoadPlayerStatsResult>() {
						@Override
						public final void onResult(Stats.LoadPlayerStatsResult loaderResult) {
							// The login is sent whether or not stats load; playerStats stays null
							// on failure or when the result holds no stats.
							com.google.android.gms.common.api.Status status = loaderResult.getStatus();

							PlayerStatsGoogle playerStats = null;
							if (status.isSuccess()) {
								PlayerStats stats = loaderResult.getPlayerStats();
								if (stats != null) {

									playerStats = new PlayerStatsGoogle();
									playerStats.averageSessionLength = stats.getAverageSessionLength();
									playerStats.churnProbability = stats.getChurnProbability();
									playerStats.daysSinceLastPlayed = stats.getDaysSinceLastPlayed();
									playerStats.highSpenderProbability = stats.getHighSpenderProbability();
									playerStats.numberOfPurchases = stats.getNumberOfPurchases();
									playerStats.numberOfSessions = stats.getNumberOfSessions();
									playerStats.sessionPercentile = stats.getSessionPercentile();
									playerStats.spendPercentile = stats.getSpendPercentile();
									playerStats.spendProbability = stats.getSpendProbability();
									playerStats.totalSpendNext28Days = stats.getTotalSpendNext28Days();
								}
							} else {
								Log.d("PlayerStats",
										"Failed to fetch Stats Data status: "
												+ status.getStatusCode());
							}
							((LoginController) controller)
									.loginWithGoogle(supportedViews, token,
											PreferenceHelper.getRealmId(),
											playerStats);
						}
					});
		}

		/**
		 * The first argument is the account name; IOException and GoogleAuthException are printed
		 * and give a null token.
		 */
		private String fetchToken(String... strings) {
			String token = null;
			try {
				String currentGoogleAccount = strings[0];

				// The account type "com.google" and the server client id from resources select the
				// token returned by GoogleAuthUtil.
				Account account = new Account(currentGoogleAccount, "com.google");
				String oAuthClientId = getString(R.string.google_sign_in_server_id);
				token = GoogleAuthUtil.getToken(getActivity(), account, oAuthClientId);
			} catch (IOException | GoogleAuthException e) {
				e.printStackTrace();
			}
			return token;
		}
	}

	@Override
	public final int getViewId() {
		return getLoginView().getLayoutId();
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final void closeViewIfIdle() {
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.imperia_online);
	}

	@Override
	public final void onViewResumed() {
		super.onViewResumed();

		((SoundFxActivity) getActivity()).stopSoundService();
		// A pending village step from call() is retried; otherwise the screen resets and the
		// splash refreshes when initialised, no permission dialog just closed and the density
		// bucket is not 1.
		if (retryPending) {
			call();
		} else {
			actionInProgress = false;
			super.onTabStarted();
			enableLayout();
			if (viewInitialized && !permissionRequested && DisplayUtils.getDensityBucket() != 1) {
				getLoginView().refresh();
			}
			permissionRequested = false;
			SplashMusic.play(getActivity());
		}
	}

	@Override
	public final void showErrorDialog(String text) {
		super.showWarningDialog(text);
	}

	@Override
	public final void onTabStarted() {
		super.onTabStarted();
	}

	/**
	 * Shown only while resumed, and only when no other error dialog is up; closing it clears the
	 * flag and re-enables the screen.
	 */
	@Override
	public final void showErrorResDialog(int errorMessageId) {
		if (isResumed()) {
			ConfigurableDialog dialog = DialogFactory
					.createTypedDialog(DialogScreen.DialogType.ERROR, errorMessageId, null);
			dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
				@Override
				public final void onClose() {
					isErrorMessageShown = false;
					onTabStarted();
					enableLayout();
					actionInProgress = false;
				}
			});
			if (!isErrorMessageShown) {
				isErrorMessageShown = true;
				dialog.show(getFragmentManager(), "error dialog");
			}
		}
	}

	/**
	 * Skipped while the register dialog is pending, since onRefreshUi handles that case.
	 */
	@Override
	public final void showPendingMessages() {
		if (params == null
				|| !params.getBoolean("param_show_register_dialog")) {

			// A model error with first message id 1620 shows the server's text in the login error
			// and skips the base handling.
			if (model != null
					&& hasErrorMessage((BaseEntity) this.model)) {
				Message firstMessage = ((LoginEntity) this.model).getMessages()[0];
				if (firstMessage.id.equals("1620")) {
					// invalid username/password
					showLoginError(firstMessage.text, (LoginController) controller, LoginFragment.class);
					return;
				}
			}
			super.showPendingMessages();
		}
	}

	@Override
	public final void onButtonClick(ConfigurableDialog dialog,
									Bundle additionalData, int buttonId) {
	}

	@Override
	public final void onViewPaused() {
		super.onViewPaused();
		getLoginView().onHide();
		SplashMusic.stop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getLoginView().onHide();
		com.torsanex.TorsaNex.init(getActivity());
	}

	/**
	 * The argument is ignored: every state change clears actionInProgress.
	 */
	@Override
	public final void onActionStateChanged(boolean inProgress) {
		actionInProgress = false;
	}

	@Override
	public final void stopLoader() {
		super.stopLoader();
		actionInProgress = false;
	}

	@Override
	protected final boolean usesCustomState() {
		return true;
	}

	@Override
	protected final boolean isEventBusRegistered() {
		return true;
	}

	@Override
	public final void onLocaleChanged(Locale locale) {
		super.onLocaleChanged(locale);
		getLoginView().updateTexts(getActivity());
	}

	/**
	 * Shows the kept village or asks for it to be loaded, but only after app initialisation;
	 * otherwise retryPending makes onViewResumed try again.
	 */
	@Override
	public final void call() {
		if (PelriRelV6App.isInitialized()) {
			retryPending = false;
			if (villageEntity != null) {
				((LoginController) controller).showVillage(villageEntity, null);
			} else {
				((LoginController) controller).loadVillage(supportedViews);
			}
		} else {
			retryPending = true;
		}
	}

	/**
	 * Created lazily and reused; with FLAVOR "tablet" no named case matches, so NewLoginSplashView
	 * is used.
	 */
	private AbstractSplashView getLoginView() {
		if (loginView == null) {
			switch (FLAVOR) {
				case "viber":
				case "viber_tablet":
					loginView = new ViberSplashView();
					break;
				case "cafebazaar_pi":
					loginView = new CafeBazaarSplashView();
					break;
				case "blackthrone_handset":
				case "blackthrone_tablet":
					loginView = new LoginSplashView();
					break;
				case "kingdoms_handset":
				case "kingdoms_tablet":
					loginView = new ViberSplashPresenter();
					break;
				default:
					loginView = new NewLoginSplashView();
			}
		}
		return loginView;
	}

	static {
		// Partner ids used by the lifecycle loops; id 4 is the only one not logged out in
		// onCreateView.
		partnerServiceIds = new int[] {6, 2, 1, 9, 4};
	}

	/**
	 * Delegate that connectGoogleApi installs into GoogleConnectionCallbacks for each connection
	 * attempt.
	 */
	public interface GoogleApiCallbacks {
		void onConnectionFailed();

		void onConnected(GoogleApiClient googleApiClient);
	}

	/**
	 * Forwards Google client events to the current delegate, so callbacks must be set before the
	 * client reports a connection.
	 */
	private final class GoogleConnectionCallbacks implements
			GoogleApiClient.ConnectionCallbacks {
		private GoogleApiCallbacks callbacks;

		@Override
		public final void onConnected(Bundle connectionHint) {
			// The connection hint is dropped and the fragment's own client is passed to the
			// delegate.
			callbacks.onConnected(googleApiClient);
		}

		@Override
		public final void onConnectionSuspended(int cause) {
			callbacks.onConnectionFailed();
		}
	}

	/**
	 * Shows or hides the loader over the login screen (the Viber splash holds it while its intro runs).
	 */
	public final void setLoadingVisible(boolean visible) {
		if (visible) {
			startLoader();
		} else {
			stopLoader();
		}
	}

	/**
	 * The argument is ignored; any call marks the initial request as received for all instances.
	 */
	public static void onInitialRequestReceived(boolean initialRequestRecieved) {
		initialRequestReceived = true;
	}

	/**
	 * When the view is ready, the screen is re-enabled, saved login data is cleared and the splash
	 * view is shown.
	 */
	@Override
	public final void onViewReady() {
		super.onViewReady();
		super.onTabStarted();
		enableLayout();
		clearLoginPrefs();
		getLoginView().onShow(this, null);
	}

	/**
	 * When modelClass is set, it is added to AsyncServiceInvocationHandler's cancelled entities.
	 */
	@Override
	protected final void releaseController() {
		if (modelClass != null) {
			AsyncServiceInvocationHandler.addCancelledEntity(modelClass);
		}
	}

	/**
	 * Any error clears saved login data and shows the splash view before the base class shows the
	 * messages.
	 */
	@Override
	public final void showModelMessages(BaseEntity entity) {
		if (entity.hasError() || hasErrorMessage(entity)) {
			clearLoginPrefs();
			getLoginView().onShow(this, null);
		}
		super.showModelMessages(entity);
	}
}
