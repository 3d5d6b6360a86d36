/*
 * Drives login, registration, language and startup flows. Each entry point starts an async request
 * through AsyncServiceFactory and, in its callback, does one of three things: passes a
 * ViewAndModel to the controller callback, forwards the result to updateListener, or chains into a
 * follow-up step. Successful logins of existing accounts chain into zendaZo, which fetches the
 * realm list and then either loads the last played realm through the village service or opens the
 * realm selection screen. Many branches depend on ReleaseConfigurations.store, and login outcomes
 * are written to PreferenceHelper and to PelriRelV6App's static setters.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.stats.PlayerStatsGoogle;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.StartupAsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.zendaZo.ZendaZoAsyncService;
import org.pelrirel.android.v6.mvc.service.login.LoginAsyncService;
import org.pelrirel.android.v6.mvc.service.login.language.ChangeLanguageAsyncService;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.realm.SettingsView;
import app.login.JoyGameLoginView;
import org.pelrirel.android.v6.mvc.view.login.ForgotPasswordView;
import org.pelrirel.android.v6.mvc.view.login.LoginFragment;
import org.pelrirel.android.v6.mvc.view.login.LoginFragment2;
import org.pelrirel.android.v6.mvc.view.login.registration.FacebookRegistrationView;
import org.pelrirel.android.v6.mvc.view.login.registration.RegistrationUsernameView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationEmailView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationPassView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationUserView;
import org.pelrirel.android.v6.util.StoreKeys;
import org.pelrirel.android.v6.util.PreferenceHelper;

/**
 * A class extending {@link BaseController} used for login and registration.
 */
public final class LoginController extends BaseController {

    /**
     * Standard login method. Saves the user's credentials in Preferences.
     *
     * @param login         The username.
     * @param password      The user's password.
     * @param params        Bundle containing the user credentials to be saved.
     */
    public final void login(String login, String password, final Bundle params,
                            final Map<String, Map<String, String>> supportedViews, final int lastRealmId) {
	// The callback is created and handed to the login service before login() is called, so the
	// reply always finds it.
	LoginAsyncService loginService = AsyncServiceFactory
		.getLoginService(new AbstractAsyncServiceCallback(
			controllerCallback) {

		    @Override
		    public <E extends Serializable> void onServiceResult(
			    E result) {
			if (callback == null) {
			    return;
			}
			// A null entity falls through both branches, so nothing is saved or shown.
			LoginEntity loginEntity = (LoginEntity) result;
			if (loginEntity != null) {
			    if (loginEntity.success) {
				// The credentials saved come from params' "username" and "password" keys, not from
				// the login and password arguments, and only when params is non-null and the login
				// succeeded.
				if (params != null) {
				    PreferenceHelper.saveCredentials(params
					    .getString("username"), params
					    .getString("password"));
				}
				// A successful login goes on to realm selection with the same supportedViews and
				// lastRealmId.
				zendaZo(supportedViews, lastRealmId);
			    } else {
				// A failed login gives the entity and the original params to updateListener, which
				// decides what to show.
				updateListener.onViewResult(result, params);
			    }
			}
		    }
		});
	loginService.login(login, password);
    }

    public final void loginWithUserData(UserData userData,
                                        final Map<String, Map<String, String>> supportedViews, boolean isQuiet, final int lastRealmId) {
	// Every user-data login uses partner id 7. Quiet requests take the quiet partner flow.
	if (isQuiet) {
	    loginWithPartnerQuietly(userData, 7, supportedViews, lastRealmId);
	} else {
	    loginWithPartner(userData, 7, supportedViews, lastRealmId);
	}
    }

    /**
     * Partner login. On success the social login type is saved. On failure the login view is opened
     * with the register dialog.
     *
     * @param userData         The partner UserData object containing needed partner data for login.
     */
    public final void loginWithPartner(final UserData userData, final int partnerId,
                                       final Map<String, Map<String, String>> supportedViews, final int lastRealmId) {
        // The callback needs partnerId, userData and the realm arguments after the request
        // returns, which is why they are all final.
        LoginAsyncService loginService = AsyncServiceFactory.getLoginService(new AbstractAsyncServiceCallback(controllerCallback) {

            @Override
            public <E extends Serializable> void onServiceResult(
                    E result) {
                if (callback == null) {
                    return;
                }
                LoginEntity loginEntity = (LoginEntity) result;
                if (loginEntity.success) {
                    // Partner id 3 is stored as social login 2; every other id is stored as it is.
                    if (partnerId == 3) {
                        PreferenceHelper.saveSocialLogin(2);
                    } else {
                        PreferenceHelper.saveSocialLogin(partnerId);
                    }
                    // On Viber builds a non-empty registered user name is kept under the Viber
                    // guest key. On other stores the generic guest user name preference is
                    // removed, whatever the entity holds.
                    if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.VIBER)) {
                        String guestUsername = loginEntity.registeredUserName;
                        if (guestUsername != null && !guestUsername.equals("")) {
                            PreferenceHelper.putString("org.pelrirel.android.v6.VIBER_GUEST_USERNAME", guestUsername);
                        }
                    } else {
                        PreferenceHelper.removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
                    }
                    boolean justRegistered = loginEntity.justRegistered;
                    // A fresh registration skips realm choice. JoyGame builds hand the entity to
                    // updateListener, while other stores load the village with JUST_REGISTERED and
                    // the register-and-device flag. Existing accounts go through zendaZo.
                    if (justRegistered) {
                        // The new-realm flag is stored on PelriRelV6App before the next screen or
                        // village load begins.
                        final boolean isNewRealm = loginEntity.isNewRealm;
                        PelriRelV6App.setNewRealm(isNewRealm);
                        if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.JOY_GAME)) {
                            updateListener.onViewResult(loginEntity, null);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("JUST_REGISTERED", justRegistered);
                            bundle.putBoolean("send register and device", true);
                            loadVillage(bundle);
                        }
                    } else {
                        zendaZo(supportedViews, lastRealmId);
                    }
                } else if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.JOY_GAME)) {
                    updateListener.onViewResult(loginEntity, null);
                } else {
                    Bundle params = new Bundle();
                    params.putBoolean("param_show_register_dialog", true);
                    // Only partner id 1 passes the partner UserData on, as a Serializable under
                    // io_facebook_registration_user_data.
                    if (partnerId == 1) {
                        Serializable userDataObject = userData;
                        params.putSerializable(
                                "io_facebook_registration_user_data",
                                userDataObject);
                    }
                    if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.VIBER)) {
                        // On Viber builds the stored Viber token is set to an empty string after a
                        // failed partner login.
                        PreferenceHelper.saveViberToken("");
                    }
                    ViewAndModel<LoginEntity> viewAndModel = new ViewAndModel<LoginEntity>(
                            LoginFragment2.class, (LoginEntity) result, params);
                    callback.onViewAndModel(viewAndModel);
                }
            }
        });

        loginService.partnerLogin(userData, partnerId);
    }

    /**
     * Partner login that does not save the social login type.
     * On failure the login view is opened with the register dialog.
     *
     * @param userData         The partner UserData object containing needed partner data for login.
     */
    public final void loginWithPartnerQuietly(final UserData userData, final int partnerId,
                                              final Map<String, Map<String, String>> supportedViews, final int lastRealmId) {
        // Follows the same success path as loginWithPartner, except that the social login type is
        // not saved. On failure it opens LoginFragment2 with the register dialog on every store,
        // JoyGame included, and never attaches the UserData or clears the Viber token.
        LoginAsyncService loginService = AsyncServiceFactory.getLoginService(new AbstractAsyncServiceCallback(controllerCallback) {

            @Override
            public <E extends Serializable> void onServiceResult(
                    E result) {
                if (callback == null) {
                    return;
                }
                LoginEntity loginEntity = (LoginEntity) result;
                if (loginEntity.success) {
                    if(ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.VIBER)) {
                        String guestUsername = loginEntity.registeredUserName;
                        if (guestUsername != null && !guestUsername.equals("")) {
                            PreferenceHelper.putString("org.pelrirel.android.v6.VIBER_GUEST_USERNAME", guestUsername);
                        }
                    } else {
                        PreferenceHelper.removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
                    }
                    boolean justRegistered = loginEntity.justRegistered;
                    // As in loginWithPartner, a fresh registration records the new-realm flag and
                    // then either reports to updateListener on JoyGame or loads the village with
                    // both registration flags; existing accounts go to zendaZo.
                    if (justRegistered) {
                        PelriRelV6App.setNewRealm(loginEntity.isNewRealm);
                        if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.JOY_GAME)) {
                            updateListener.onViewResult(loginEntity, null);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("JUST_REGISTERED", justRegistered);
                            bundle.putBoolean("send register and device", true);
                            loadVillage(bundle);
                        }
                    } else {
                        zendaZo(supportedViews, lastRealmId);
                    }
                } else {
                    // Failure always produces this view; updateListener is not involved on this
                    // path.
                    Bundle params = new Bundle();
                    params.putBoolean("param_show_register_dialog", true);
                    ViewAndModel<LoginEntity> viewAndModel = new ViewAndModel<>(
                            LoginFragment2.class, (LoginEntity) result, params);
                    callback.onViewAndModel(viewAndModel);
                }
            }
        });
        loginService.partnerLogin(userData, partnerId);
    }

    /**
     * Fetches the realm list for supportedViews and chooses between entering a realm automatically
     * and showing the realm selection screen.
     */
    public final void zendaZo(final Map<String, Map<String, String>> supportedViews, final int lastRealmId) {
        ZendaZoAsyncService mService = AsyncServiceFactory.createAsyncService(ZendaZoAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // A null result is dropped too, because the realm arrays are read from it
                        // straight away.
                        if (callback == null || result == null) {
                            return;
                        }
                        ZendaZoEntity zendaZoEntity = (ZendaZoEntity) result;
                        ZendaZoEntity.RealmsInMaintenanceItem[] realmsInMaintenance = zendaZoEntity.realmsInMaintenance;
                        ZendaZoEntity.NewRealmsItem[] newRealms = zendaZoEntity.newRealms;
                        ZendaZoEntity.PlayerRealmsItem[] myRealms = zendaZoEntity.playerRealms;
                        ZendaZoEntity.WatchedPlayersRealmsItem[] watchedPlayerRealms = zendaZoEntity.watchedPlayersRealms;
                        ZendaZoEntity.PlayerRealmsItem myRealm = null;
                        // With more than one player realm, only the one whose id equals
                        // lastRealmId is picked: realms 5 and 9 with lastRealmId 9 pick 9, while
                        // lastRealmId 4 picks none. With exactly one realm it is picked whatever
                        // lastRealmId is. With none, or a null array, myRealm stays null.
                        if (myRealms != null) {
                            if (myRealms.length > 1) {
                                for (ZendaZoEntity.PlayerRealmsItem realm : myRealms) {
                                    if (realm.id == lastRealmId) {
                                        myRealm = realm;
                                        break;
                                    }
                                }
                            } else if (myRealms.length == 1) {
                                myRealm = myRealms[0];
                            }
                        }
                        // && binds tighter than ||, so the last two checks form one term: any
                        // watched realm forces the selection path even when a usable realm was
                        // picked. Automatic entry needs a picked realm that is not legacy, not
                        // ended and not in vacation mode.
                        if (myRealm == null
                                || myRealm.isLegacyRealm
                                || myRealm.isRealmEnded
                                || myRealm.isInVacationMode
                                || watchedPlayerRealms != null
                                && watchedPlayerRealms.length > 0) {

                            // Error, or no realms at all to choose from
                            if (zendaZoEntity.hasError()
                                    || !((myRealms != null && myRealms.length != 0)
                                    || (watchedPlayerRealms != null && watchedPlayerRealms.length != 0)
                                    || (newRealms != null && newRealms.length != 0)
                                    || (realmsInMaintenance != null && realmsInMaintenance.length != 0))) {


                                // The error or no-realms case reaches updateListener with
                                // auto_login_error=true, when a listener is set. Either way the
                                // method returns without opening a screen.
                                if (updateListener != null) {
                                    Bundle args = new Bundle();
                                    args.putBoolean("auto_login_error", true);
                                    updateListener.onViewResult(result, args);
                                }
                                return;
                            }

                            // Open ZendaZo
                            ViewAndModel<ZendaZoEntity> viewAndModel = new ViewAndModel<ZendaZoEntity>(
                                    SettingsView.class, (ZendaZoEntity) result);
                            // The selection screen is SettingsView with the whole realm entity as
                            // its model; it is shown whenever some list has entries and there is
                            // no error.
                            callback.onViewAndModel(viewAndModel);
                        } else {
                            // args carries the picked realm under PlayerRealmsItem; it is final so
                            // the nested callback can send it along with the village result.
                            final Bundle args = new Bundle();
                            args.putSerializable("PlayerRealmsItem", myRealm);

                            // The game URL and the new-realm flag come from the picked realm and
                            // are set before the realm is loaded.
                            PelriRelV6App.setGameUrl(myRealm.loginUrl);
                            PelriRelV6App.setNewRealm(myRealm.isNewRealm);
                            // The nested callback wraps the outer callback's own callback field
                            // rather than controllerCallback. Its result parameter shadows the
                            // realm-list result, so updateListener receives the village service's
                            // result.
                            VillageAsyncService service = AsyncServiceFactory
                                    .getVillageAsyncService(new AbstractAsyncServiceCallback(
                                            callback) {

                                        @Override
                                        public <E extends Serializable> void onServiceResult(
                                                E result) {
                                            if (callback == null) {
                                                return;
                                            }
                                            updateListener.onViewResult(result, args);
                                        }
                                    });

                            service.loadRealm(myRealm.id);
                        }
                    }
                });

        // The realm-list request starts only after its callback is built.
        mService.load(supportedViews);
    }

    /**
     * Shows the registration view.
     *
     * @param params Bundle passed to the registration view.
     */
    public final void showRegistration(final Bundle params) {
	// Opens FacebookRegistrationView with no model; params become its arguments unchanged.
	ViewAndModel<LoginRegistrationUserEntity> viewAndModel = new ViewAndModel<LoginRegistrationUserEntity>(
		FacebookRegistrationView.class, null, params);
	controllerCallback.onViewAndModel(viewAndModel);
    }

    /**
     * Provides with a screen for invoking a "Forgot Password" action.
     */
    public final void showForgotPassword() {
	ViewAndModel<LoginForgotPasswordEntity> viewAndModel = new ViewAndModel<LoginForgotPasswordEntity>(
		ForgotPasswordView.class, null);
	controllerCallback.onViewAndModel(viewAndModel);
    }

    /**
     * Shows the login screen.
     */
    public final void showLoginScreen() {
	// The login screen opened is JoyGameLoginView with a null model, whatever the store.
	ViewAndModel<BaseEntity> viewAndModel = new ViewAndModel<BaseEntity>(
		JoyGameLoginView.class, null);
	controllerCallback.onViewAndModel(viewAndModel);
    }

    /**
     * Shows the language settings and configuration screen.
     */
    public final void showLanguageSettings() {
	// The service result is not used: once it arrives, RegistrationUsernameView opens with a null
	// model. The request sends PelriRelV6App.getLanguage2().
	ChangeLanguageAsyncService service = AsyncServiceFactory
		.createAsyncService(ChangeLanguageAsyncService.class,
			new AbstractAsyncServiceCallback(controllerCallback) {

			    @Override
			    public <E extends Serializable> void onServiceResult(
				    E result) {

				ViewAndModel<LoginRegistrationUserEntity> viewAndModel = new ViewAndModel<LoginRegistrationUserEntity>(
					RegistrationUsernameView.class, null);
				callback.onViewAndModel(viewAndModel);
			    }
			});

	service.load(PelriRelV6App.getLanguage2());
    }

    /**
     * Load all the available languages.
     */
    public final void loadLanguages() {
	LoginLanguageAsyncService service = AsyncServiceFactory
		.createAsyncService(LoginLanguageAsyncService.class,
			new AbstractAsyncServiceCallback(controllerCallback) {

			    @Override
			    public <E extends Serializable> void onServiceResult(
				    E result) {
				// The language list goes to updateListener unchanged and without arguments.
				updateListener.onViewResult(result, null);
			    }
			});

	service.load();
    }

    /**
     * Changes the current language.
     *
     * @param language Representation of the selected language as a string.
     */
    public final void changeLanguage(final String language) {
	ChangeLanguageAsyncService service = AsyncServiceFactory
		.createAsyncService(ChangeLanguageAsyncService.class,
			new AbstractAsyncServiceCallback(controllerCallback) {

			    @Override
			    public <E extends Serializable> void onServiceResult(
				    E result) {
				// The app language changes only after the server answers, so a request that never
				// calls back leaves the old language in place.
				PelriRelV6App.setLanguage(language);
				// Here updateListener may be null, and then the result is simply dropped after the
				// language is set.
				if (updateListener != null) {
				    updateListener.onViewResult(result, null);
				}
			    }
			});
	service.load(language);
    }

    /**
     * Changes the current language and shows the login view.
     *
     * @param language Representation of the selected language as a string.
     */
    public final void changeLanguageAndShowView(final String language) {
	ChangeLanguageAsyncService service = AsyncServiceFactory
		.createAsyncService(ChangeLanguageAsyncService.class,
			new AbstractAsyncServiceCallback(controllerCallback) {

			    @Override
			    public <E extends Serializable> void onServiceResult(
				    E result) {
				// The language is set before LoginFragment is requested, so the view is built
				// after the change.
				PelriRelV6App.setLanguage(language);

				ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
					LoginFragment.class, null);
				callback.onViewAndModel(viewAndModel);
			    }
			});
	service.load(language);
    }

    /**
     * Invokes a guest registration.
     */
    public final void guestRegister(final Map<String, Map<String, String>> supportedViews) {
	LoginAsyncService service = AsyncServiceFactory
		.createAsyncService(LoginAsyncService.class,
			new AbstractAsyncServiceCallback(controllerCallback) {

			    @Override
			    public <E extends Serializable> void onServiceResult(
				    E result) {
				// The guest registration result is forwarded unchanged, and updateListener chooses
				// the next screen.
				updateListener.onViewResult(result, null);
			    }
			});

	service.guestRegister(supportedViews);
    }

    /**
     * Invokes a regular guest login. User must have already registered as a guest.
     *
     * @param username The guest username.
     */
    public final void guestLogin(final String username,
                                 @Param("supportedViews") final Map<String, Map<String, String>> supportedViews) {
	LoginAsyncService service = AsyncServiceFactory
		.createAsyncService(LoginAsyncService.class,
			new AbstractAsyncServiceCallback(controllerCallback) {

			    @Override
			    public <E extends Serializable> void onServiceResult(
				    E result) {
				// As in guestRegister, the result goes to updateListener unchanged; supportedViews
				// is sent with the request.
				updateListener.onViewResult(result, null);
			    }
			});

	service.guestLogin(username, supportedViews);
    }

    /**
     * Google sign-in method.
     *
     * @param token          The token.
     * @param playerStats    Google stats.
     */
    public final void loginWithGoogle(final Map<String, Map<String, String>> supportedViews,
                                      final String token, final int lastRealmId, final PlayerStatsGoogle playerStats) {
        // The store code is used twice: as the sign-in parameter of the request, and as a boolean
        // key set to true in the args given to updateListener.
        final String signWithParam = StoreKeys.getStoreCode();
        LoginAsyncService service = AsyncServiceFactory.createAsyncService(LoginAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // A null entity is ignored. A failed sign-in goes to updateListener, and
                        // an existing account goes through zendaZo.
                        LoginEntity loginEntity = (LoginEntity) result;
                        if (loginEntity != null) {
                            if (loginEntity.success) {
                                if (loginEntity.justRegistered) {
                                    PelriRelV6App.setNewRealm(loginEntity.isNewRealm);
                                    Bundle args = new Bundle();
                                    args.putBoolean(signWithParam, true);
                                    VillageEntity.DownloadItem[] downloads = loginEntity.downloads;
                                    ZendaZoEntity.ViewConfig viewConfig = loginEntity.viewConfig;
                                    // A fresh registration with both downloads and viewConfig
                                    // present goes to updateListener with the store-code args. If
                                    // either one is null, the village loads directly with
                                    // JUST_REGISTERED instead.
                                    boolean showDownloadDialog = downloads != null && viewConfig != null;
                                    if (showDownloadDialog) {
                                        updateListener.onViewResult(loginEntity, args);
                                    } else {
                                        Bundle params = new Bundle();
                                        params.putBoolean("JUST_REGISTERED", loginEntity.justRegistered);
                                        loadVillage(params);
                                    }
                                } else {
                                    zendaZo(supportedViews, lastRealmId);
                                }
                            } else {
                                updateListener.onViewResult(result, null);
                            }
                        }
                    }
                });

        service.googleSignIn(token, signWithParam, playerStats);
    }

    public final void showLoginWithParams(final Bundle params) {
        // showMapView is called with false and a listener. When it reports back, the listener
        // ignores the model and params it receives and opens LoginFragment with the params given
        // here.
        showMapView(false, new MapController.ViewResultListener() {

            @Override
            public <E extends Serializable, C extends Controller> void onViewResult(
                    Object modelObject, Bundle controllerParams) {
                ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(LoginFragment.class, null, params);
                controllerCallback.onViewAndModel(viewAndModel);
            }
        });

    }

    public final void startApp(String type, Map<String, Integer> resolution, String operatingSystem,
                               double screenSize, String token, String advertisingId, String langCode, String referrer) {

        // Sends the device and install data at startup, and the answer, cast to LoginEntity, opens
        // LoginFragment2.
        StartupAsyncService service = AsyncServiceFactory.createAsyncService(StartupAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        ViewAndModel<LoginEntity> viewAndModel = new ViewAndModel<LoginEntity>(
                                LoginFragment2.class, (LoginEntity) result);
                        // LoginFragment2 is told that the initial request arrived before the view
                        // is requested.
                        LoginFragment2.onInitialRequestReceived(true);
                        callback.onViewAndModel(viewAndModel);
                    }
                });

        service.sendInitialData(type, resolution, operatingSystem, screenSize, token, advertisingId, langCode,
                referrer);
    }

    /**
     * After a logout, opens the given screen again with its params, so that the player can log in
     * again from there.
     */
    public final class RetryLoginListener implements MapController.ViewResultListener {
        /**
         * The view to reopen and the arguments it is reopened with, fixed at construction.
         */
        private final Class<?> viewClass;
        private final Bundle viewParams;

        public RetryLoginListener(Class<?> viewClass, Bundle viewParams) {
            this.viewClass = viewClass;
            this.viewParams = viewParams;
        }

        @Override
        public <E extends Serializable, C extends Controller> void onViewResult(Object entity, Bundle args) {
            // The entity and args passed in are ignored; the stored class is shown by name with a
            // null model and the saved params.
            showView(viewClass.getName(), null, viewParams);
        }
    }
    /**
     * Reopens the e-mail step of the registration with the name, password and e-mail entered so
     * far, as LoginRegistrationController does for the other steps.
     */
    public final void loadRegisterEmail(String username, String password, String email) {
        // The values go under USERNAME, PASSWORD and EMAIL, with no_transition_animation set to
        // true, and the view gets a null model.
        Bundle bundle = new Bundle();
        bundle.putString("USERNAME", username);
        bundle.putString("PASSWORD", password);
        bundle.putString("EMAIL", email);
        bundle.putBoolean("no_transition_animation", true);
        controllerCallback.onViewAndModel(new ViewAndModel<LoginRegistrationEmailEntity>(
                LoginRegistrationEmailView.class, null, bundle));
    }

    /** Reopens the password step of the registration with the name and password entered. */
    public final void loadRegisterPass(String username, String password) {
        // As in loadRegisterEmail, without an e-mail value.
        Bundle bundle = new Bundle();
        bundle.putString("USERNAME", username);
        bundle.putString("PASSWORD", password);
        bundle.putBoolean("no_transition_animation", true);
        controllerCallback.onViewAndModel(new ViewAndModel<LoginRegistrationPassEntity>(
                LoginRegistrationPassView.class, null, bundle));
    }

    /** Reopens the user-name step of the registration with the name entered. */
    public final void loadRegisterUser(String username) {
        // Only USERNAME and the no-animation flag are set here.
        Bundle bundle = new Bundle();
        bundle.putString("USERNAME", username);
        bundle.putBoolean("no_transition_animation", true);
        controllerCallback.onViewAndModel(new ViewAndModel<LoginRegistrationUserEntity>(
                LoginRegistrationUserView.class, null, bundle));
    }

    /** Opens the registration's first step with a null model, as VillageController.loadRegister. */
    public final void loadRegister() {
        // No arguments are passed, so the view gets neither the entered values nor the
        // no-animation flag.
        controllerCallback.onViewAndModel(new ViewAndModel<LoginRegistrationUserEntity>(
                LoginRegistrationUserView.class, null));
    }

    /** Loads the current village and shows it. */
    public final void loadCapital() {
        // The cast selects the Bundle overload of loadVillage; a bare null would match both the
        // Bundle and the Map overloads and would not compile.
        loadVillage((Bundle) null);
    }

    /**
     * Loads the village after login and shows it. The supported views went to the server with
     * the login's realm list (zendaZo), so the current village is loaded here.
     */
    public final void loadVillage(Map<String, Map<String, String>> supportedViews) {
        // supportedViews is not used; the Bundle overload is called with null, exactly as
        // loadCapital does.
        loadVillage((Bundle) null);
    }
}
