/*
 * Runs the login splash screen. At start it picks a sign-in path from saved preferences, in this
 * order: stored username and password, a remembered partner login, a guest account, the terms
 * dialog, saved tokens, or Google sign-in. Requests go through the LoginPresenter controller, and
 * the async results come back to onResult(Bundle, Object), which branches on the type of entity
 * returned. A successful login or village load leads either to downloads via proceedWithDownload
 * or to the village view via onResult(). Failures clear the stored login preferences and show the
 * login screen again through the lazily created LoginScreenView. The static flags startupSent and
 * authReady gate when that screen appears, and lifecycle hooks start and release the splash music
 * kept in static fields of SplashMusicAndSimulatorIcons.
 */
package app.login;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.play_billing.SplashMusicAndSimulatorIcons;
import com.google.android.gms.internal.play_billing.n4_2;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.SoundFxActivity;
import org.pelrirel.android.v6.authentication.LoginHandlerFactory;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.login.GuestRegisterEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.settings.TermsOfUseEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.AsyncServiceInvocationHandler;
import org.pelrirel.android.v6.mvc.service.StartupAsyncService;
import org.pelrirel.android.v6.mvc.service.StillfrontIdService;
import org.pelrirel.android.v6.mvc.service.login.LoginAsyncService;
import org.pelrirel.android.v6.mvc.service.login.language.ChangeLanguageAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.MuteStateHolder;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.AppVersionInfo;

import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationCache;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import app.zendazo.ZendaZoFragment;
import app.download.ResultCallback;
import app.flow.ChangeLanguageCallback;
import app.flow.ForwardCallback;
import app.flow.LoginCheckCallback;
import app.flow.LoginPresenter;
import app.flow.LoginRegisterCallback;
import app.flow.PassThroughCallback;
import app.flow.StartupCallback;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import app.map.holdings.HoldingsController;
import app.login2.ExtendedLoginScreenView;
import app.login2.LoginScreenController;
import app.login2.LoginScreenView;
import games.api.Games;
import games.api.GamesBillingFragment;
import app.games.api.GamesClient;
import games.api.SetGamesFlagCall;
import games.api.SetPopupViewCall;
import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import app.login.register.FacebookRegisterFragment;
import app.games.api.PlayerStatsLoadCall;

@SuppressLint("NewApi")
public class LoginSplashFragment extends AbstractView implements MessageDialog.ButtonListener, HoldingsController.HoldingsResultListener, LanguageSelector.LanguageDialogListener, ResultCallback {
    /**
     * Static and volatile, so the value is shared by every instance and survives fragment
     * recreation. onRefreshUi and applyParams show the login screen only when this and startupSent
     * are both true.
     */
    public static volatile boolean authReady;
    /**
     * Set to true by the first call to sendInitialData2, which makes the startup request a
     * one-shot for the whole process.
     */
    public static volatile boolean startupSent;
    /**
     * Handler ids used in onCreateView (attach and init), in onActivityResult (forwarding
     * results), and in onStart and onStop. The loop in onCreateView counts to 5 rather than using
     * the array length, so a change to this array's size has to be matched there.
     */
    public static final int[] authServiceTypes = {6, 2, 1, 9, 4};
    /**
     * Built in onChildLayoutReady and handed to the presenter's setupViews as the click handler
     * for the login screen.
     */
    public LoginClickListener viewCallback;
    /**
     * Read once from the "io_facebook_registration_user_data" param in onRefreshUi, then passed on
     * when FacebookRegisterFragment is opened.
     */
    public UserData pendingUserData;
    /**
     * Kept when a VillageEntity arrives without downloads, so that onResult() can open it. While
     * it is null, onResult() asks the presenter to load the village instead.
     */
    public VillageEntity villageEntity;
    /**
     * Set when onResult() runs before the app is initialized. onViewShown sees it and calls
     * onResult() again.
     */
    public boolean loadDeferred;
    /**
     * While true, the next onViewShown skips the presenter's onStop. onViewShown then clears it.
     */
    public boolean googleSignInStarted;
    /**
     * Created on first use by getPresenter(); read only through that method.
     */
    public LoginScreenView presenter;
    public boolean redirectPending;
    /**
     * Cleared on each completion or failure path. If it is still true when the layout is rebuilt,
     * an open language dialog is hidden.
     */
    public boolean loginInProgress = false;
    public boolean viewAttached = false;
    /**
     * Starts true and is set true again on every onChildLayoutReady. onRefreshUi uses it up, so
     * onShow with params runs at most once per layout.
     */
    public boolean pendingAutoLogin = true;

    /**
     * A static accessor that returns the fragment's controller cast to Presenter. The
     * near-identical accessors below do the same for controller, params or supportedViews.
     */
    public static Presenter controllerOf(LoginSplashFragment instance) {
        return (Presenter) instance.controller;
    }

    public static Map supportedViewsOf(LoginSplashFragment instance) {
        return instance.supportedViews;
    }

    /**
     * If the terms flag is not set, only the terms are loaded. Otherwise OBB files are scanned and
     * handler 1 logs in with the fragment's params, reporting to a LoginResultCallback tagged with
     * type 1.
     */
    public static void startLoginOrTerms(LoginSplashFragment loginSplashFragment) {
        boolean termsAccepted = PreferenceHelper.getBoolean("terms_dialog_showed", false);
        if (!termsAccepted) {
            LoginPresenter presenter = (LoginPresenter) loginSplashFragment.controller;
            presenter.loadTerms();
            return;
        }
        loginSplashFragment.scanObbFiles();
        LoginHandlerFactory.getHandlerById(1).login(loginSplashFragment, loginSplashFragment.params,
                new LoginResultCallback(loginSplashFragment, 1));
    }

    /**
     * Builds a guest UserData from the stored "VIBER_GUEST_USERNAME" preference and sends a
     * partner login for the GOOGLE_PLAY store code and current language. The result goes through
     * LoginRegisterCallback together with the current realm id.
     */
    public static void partnerLogin3(LoginSplashFragment loginSplashFragment) {
        UserData userData = new UserData();
        String guestUsername = PreferenceHelper.getString("org.pelrirel.android.v6.VIBER_GUEST_USERNAME", "");
        userData.registeredUserName = guestUsername;
        userData.isGuest = 1;
        LoginPresenter presenter = (LoginPresenter) loginSplashFragment.controller;
        int storeCode = ReleaseConfigurations.Store.GOOGLE_PLAY.code;
        String language = PelriRelV6App.getLanguage();
        Map<String, Map<String, String>> supportedViews = loginSplashFragment.supportedViews;
        int realmId = PreferenceHelper.getRealmId();
        AsyncServiceFactory.getLoginService(new LoginRegisterCallback(presenter, presenter.callback, supportedViews, realmId))
                .partnerLogin(userData, storeCode, language);
    }

    /**
     * Sends device and install-referrer data to StartupAsyncService. Only the first call does
     * anything: startupSent is checked and then set, and later calls return without sending.
     */
    public static void sendInitialData2(LoginSplashFragment loginSplashFragment, String deviceModel, HashMap deviceData,
            double screenInches, String deviceLanguage, String installReferrer, String referrerClickTime,
            String installBeginTime) {
        String sdk = Build.VERSION.RELEASE;
        if (!startupSent) {
            startupSent = true;
            BasePresenter presenter = (LoginPresenter) loginSplashFragment.controller;
            PelriRelV6App application = PelriRelV6App.instance;
            // The invite code comes from the default shared preferences. If the application
            // instance is not yet set, an empty code is sent.
            String inviteCode = application != null
                    ? PreferenceManager.getDefaultSharedPreferences(application).getString("refferer_campaign_invite_code", "")
                    : "";
            AsyncServiceFactory.createAsyncService(StartupAsyncService.class, new StartupCallback(presenter.callback))
                    .sendInitialData(deviceModel, deviceData, sdk, screenInches, deviceLanguage, installReferrer,
                            referrerClickTime, installBeginTime, inviteCode);
        }
    }

    public static Presenter controllerOfSignIn(LoginSplashFragment instance) {
        return (Presenter) instance.controller;
    }

    public static Map supportedViewsOfSplash(LoginSplashFragment instance) {
        return instance.supportedViews;
    }

    public static Presenter controllerOfTerms(LoginSplashFragment instance) {
        return (Presenter) instance.controller;
    }

    public static Bundle paramsOfSignIn(LoginSplashFragment instance) {
        return instance.params;
    }

    public static Presenter controllerOfLanguage(LoginSplashFragment instance) {
        return (Presenter) instance.controller;
    }

    public static Presenter controllerOfLoad(LoginSplashFragment instance) {
        return (Presenter) instance.controller;
    }

    public static Bundle paramsOfLanguage(LoginSplashFragment instance) {
        return instance.params;
    }

    public static Presenter controllerOfGuest(LoginSplashFragment instance) {
        return (Presenter) instance.controller;
    }

    public static Presenter controllerOfRegister(LoginSplashFragment instance) {
        return (Presenter) instance.controller;
    }

    public static Bundle paramsOf(LoginSplashFragment instance) {
        return instance.params;
    }

    public static Presenter controllerOfVillage(LoginSplashFragment instance) {
        return (Presenter) instance.controller;
    }

    public static Bundle paramsOfLogin(LoginSplashFragment instance) {
        return instance.params;
    }

    public static Presenter controllerOfLogin(LoginSplashFragment instance) {
        return (Presenter) instance.controller;
    }

    public static Map supportedViewsOfGuest(LoginSplashFragment instance) {
        return instance.supportedViews;
    }

    public static Presenter controllerOfExit(LoginSplashFragment instance) {
        return (Presenter) instance.controller;
    }

    public static Map supportedViewsOfRegister(LoginSplashFragment instance) {
        return instance.supportedViews;
    }

    public static Presenter controllerOfStillfront(LoginSplashFragment instance) {
        return (Presenter) instance.controller;
    }

    /**
     * Lets the next error dialog appear; showErrorCodeDialog's dismiss listener calls this.
     */
    public static void clearErrorMessageFlag(LoginSplashFragment loginSplashFragment) {
        loginSplashFragment.isErrorMessageShown = false;
    }

    public static Map supportedViewsOfLogin(LoginSplashFragment instance) {
        return instance.supportedViews;
    }

    /**
     * Automatic sign-in. The first matching source wins: stored username and password, then the
     * has_partner_login flag, then a guest username or one of the listed stores, then an
     * unaccepted terms dialog, then saved tokens, and last an interactive Google sign-in.
     */
    public final void startLoginFlow() {
        // Makes presenter updates report back to this fragment before any request below is
        // started.
        if (controller != null) {
            ((LoginPresenter) controller).updateListener = this;
        }
        scanObbFiles();
        ReleaseConfigurations.Store currentStore = ReleaseConfigurations.Store.GOOGLE_PLAY;
        if (ReleaseConfigurations.Store.HUAWEI.equals(currentStore)) {
            ExtendedLoginScreenView extendedLoginScreenView = (ExtendedLoginScreenView) getPresenter();
            extendedLoginScreenView.onLoginRequested();
            return;
        }
        boolean isPartnerPlatform = PreferenceHelper.getBoolean("has_partner_login", false);
        String accessToken = null;
        String username = PreferenceHelper.getString("username", null);
        String password = PreferenceHelper.getString("password", null);
        String guestUsername = PreferenceHelper.getString("org.pelrirel.android.v6.GUEST_USERNAME", null);
        String refreshToken = null;
        String idToken = null;
        // Tokens are read only when consent is granted. Without consent they stay null, so the
        // token branch fails and Google sign-in runs.
        if (PelriRelV6App.isConsentGranted()) {
            accessToken = PreferenceHelper.getString("access_token", null);
            refreshToken = PreferenceHelper.getString("refresh_token", null);
            idToken = PreferenceHelper.getString("id_token", null);
        }
        // Both values must be non-null and non-empty; a stored username without a password falls
        // through to the later branches.
        if (username != null && !username.equals("") && password != null && !password.equals("")) {
            Bundle paramsList = new Bundle();
            paramsList.putString("username", username);
            paramsList.putString("password", password);
            // The password goes through n4_2.d, and that result, not the raw password, is sent to
            // login. The raw pair stays in paramsList for LoginCheckCallback.
            String md5 = n4_2.d(password);
            LoginPresenter presenter = (LoginPresenter) controller;
            String lang = PelriRelV6App.getLanguage();
            Map<String, Map<String, String>> supportedViews = this.supportedViews;
            AsyncServiceFactory.getLoginService(new LoginCheckCallback(presenter, presenter.callback, paramsList, supportedViews, PreferenceHelper.getRealmId()))
                    .login(username, md5, lang);
        } else if (isPartnerPlatform) {
            // The type of the last social login decides which handler loginWithType uses.
            int partnerPlatformType = PreferenceHelper.getLastSocialLogin();
            loginWithType(partnerPlatformType);
        } else if ((guestUsername != null && !guestUsername.equals("")) || ReleaseConfigurations.Store.CAFE_BAZAAR.equals(currentStore) || ReleaseConfigurations.Store.ELVETIX.equals(currentStore) || ReleaseConfigurations.Store.SAMSUNG.equals(currentStore) || ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR.equals(currentStore) || ReleaseConfigurations.Store.GAMGOS_IRAN_APPS.equals(currentStore)) {
            guestLoginFlow();
        } else if (!PreferenceHelper.getBoolean("terms_dialog_showed", false)) {
            LoginPresenter presenter = (LoginPresenter) controller;
            presenter.loadTerms();
        } else {
            // Needs both an access and a refresh token. The id token may still be null and is
            // passed as it is.
            boolean tokenPresent = accessToken != null && !accessToken.isEmpty() && refreshToken != null && !refreshToken.isEmpty();
            if (tokenPresent) {
                LoginPresenter loginPresenter = (LoginPresenter) controller;
                Map<String, Map<String, String>> supportedViews = this.supportedViews;
                // Logs in through the presenter for the current realm with the provider key "stf",
                // using the saved tokens.
                loginPresenter.login(PreferenceHelper.getRealmId(), "stf", supportedViews)
                        .stillfrontSignIn("stf", accessToken, refreshToken, idToken);
            } else {
                startGoogleSignIn();
            }
        }
    }

    @Override
    public final void showErrorCodeDialog(int Log) {
        if (isResumed()) {
            MessageDialog dialog = DialogFactory.createMessageDialog(R.string.ui_unexpected_error);
            dialog.addDismissListener(new MessageDialog.DismissListener() {
                @Override
                public final void onDismissed(DialogInterface dialogInterface) {
                    // On dismiss, the flag is reset and the UI is enabled again, so the user can
                    // retry and a later error can show a new dialog.
                    LoginSplashFragment fragment = LoginSplashFragment.this;
                    clearErrorMessageFlag(fragment);
                    fragment.enableViewRoot();
                    fragment.enableLayout();
                    fragment.loginInProgress = false;
                }
            });
            if (!isErrorMessageShown) {
                isErrorMessageShown = true;
                dialog.show(getFragmentManager(), "error dialog");
            }
        }
    }

    /**
     * Starts the sign-in for one handler type, with type 3 sharing handler 2.
     */
    public final void loginWithType(int authType) {
        // type 3 is served by the handler of type 2
        AuthenticationService handler = LoginHandlerFactory.getHandlerById(authType == 3 ? 2 : authType);
        Bundle params = new Bundle();
        switch (authType) {
            case 2:
            case 3:
                // For types 2 and 3, the login-type param becomes 2 if "is_arabic" is set, else 1.
                // "has_partner_login" is removed with commit(), which writes synchronously, so the
                // next startLoginFlow no longer takes the partner branch.
                boolean isArabic = PreferenceHelper.getBoolean("is_arabic", false);
                params.putInt("param_odnk_login_type", isArabic ? 2 : 1);
                Context context = PelriRelV6App.instance.getApplicationContext();
                SharedPreferences spRefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor spEdit = spRefs.edit();
                spEdit.remove("has_partner_login");
                spEdit.commit();
                break;
            case 7:
                // Type 7 takes its UserData from the activity intent extra "extra_user_data" and
                // goes straight to the presenter's partnerLogin, never reaching a handler.
                UserData userData2 = (UserData) getActivity().getIntent().getSerializableExtra("extra_user_data");
                LoginPresenter presenter = (LoginPresenter) controller;
                presenter.partnerLogin(userData2, PelriRelV6App.getLanguage(), 7, supportedViews, PreferenceHelper.getRealmId());
                return;
        }
        // Types 2 and 3 only show the login screen. Every other type calls its handler's login
        // with a LoginResultCallback tagged with authType.
        if (authType == 2 || authType == 3)
            getPresenter().onShow(this, null);
        else
            handler.login(this, params, new LoginResultCallback(this, authType));
    }

    /**
     * Returns a client, not an intent. The "audience:server:client_id:" prefix is removed from the
     * resource string, so "audience:server:client_id:abc" becomes "abc" as the server id. The
     * server auth code and the games-lite scope are requested on top of DEFAULT_GAMES_SIGN_IN.
     */
    public final GoogleSignInClient buildGoogleSignInIntent(FragmentActivity activity) {
        String serverClientId = getString(R.string.google_sign_in_server_id).replace("audience:server:client_id:", "");
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestServerAuthCode(serverClientId).requestScopes(Games.scopeGamesLite).build();
        return GoogleSignIn.getClient(activity, googleSignInOptions);
    }

    public final LoginScreenController getPresenter() {
        // Created on first call, so every caller shares the same LoginScreenView.
        if (presenter == null) {
            presenter = new LoginScreenView();
        }
        return presenter;
    }

    /**
     * The Google sign-in flag and the OBB scan happen even when the activity or account is null.
     * Only the Games setup and stats loading depend on both being present.
     */
    public final void signInWithGoogleAccount(GoogleSignInAccount account, boolean silentSignIn) {
        PreferenceHelper.saveGoogleSignIn(true);
        scanObbFiles();
        FragmentActivity a = getActivity();
        if (a != null && account != null) {
            // Through a Games client built for this account, writes a flag call and a popup view
            // anchored to the window's decor view.
            com.google.android.gms.common.api.GoogleApi<Games.GamesOptions> client = new GamesClient(a, Games.createOptions(account));
            client.doWrite(new SetGamesFlagCall());
            View decorView = a.getWindow().getDecorView();
            client.doWrite(new SetPopupViewCall(decorView));
            com.google.android.gms.common.api.GoogleApi billingClient = new GamesBillingFragment(a, Games.createOptions(account));
            com.google.android.gms.common.api.GoogleApiClient clientState;
            // The player-stats load is queued on the billing client's GoogleApiClient and turned
            // into a Task. PlayerStatsCallback receives its completion, tied to the activity's
            // lifecycle, together with silentSignIn and the account.
            PlayerStatsLoadCall loadCall = new PlayerStatsLoadCall(clientState = billingClient.asGoogleApiClient());
            clientState.enqueue(loadCall);
            Task taskResult = com.google.android.gms.common.internal.PendingResultUtil.toTask(loadCall, GamesBillingFragment.billingApi);
            PlayerStatsCallback taskCompleteListener = new PlayerStatsCallback(this, silentSignIn, a, account);
            taskResult.addOnCompleteListener(a, taskCompleteListener);
        }
    }

    /**
     * With no stored guest username, either the terms are loaded (when not yet accepted) or a new
     * guest is registered. With a stored name, a guest login is sent through ForwardCallback.
     */
    public final void guestLoginFlow() {
        scanObbFiles();
        String guestUsername = PreferenceHelper.getString("org.pelrirel.android.v6.GUEST_USERNAME", null);
        if (guestUsername == null) {
            if (!PreferenceHelper.getBoolean("terms_dialog_showed", false)) {
                LoginPresenter presenter = (LoginPresenter) controller;
                presenter.loadTerms();
            } else {
                LoginPresenter presenter = (LoginPresenter) controller;
                Map<String, Map<String, String>> supportedViews = LoginSplashFragment.this.supportedViews;
                String lang = PelriRelV6App.getLanguage();
                AsyncServiceFactory.createAsyncService(LoginAsyncService.class, new PassThroughCallback(presenter, presenter.callback))
                        .guestRegister(lang, supportedViews);
            }
        } else {
            // Outside GOOGLE_PLAY, the language is reapplied from "guest_login_language", falling
            // back to the device locale's language, before the guest login.
            if (!ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.store)) {
                String language = Locale.getDefault().getLanguage();
                Context appContext = PelriRelV6App.instance;
                SharedPreferences spRefs = PreferenceManager.getDefaultSharedPreferences(appContext);
                String servLanCode = spRefs.getString("guest_login_language", language);
                LocaleManager.applyLanguage(PelriRelV6App.getRealmType(), servLanCode);
            }
            LoginPresenter presenter = (LoginPresenter) controller;
            Map<String, Map<String, String>> supportedViews = LoginSplashFragment.this.supportedViews;
            AsyncServiceFactory.createAsyncService(LoginAsyncService.class, new ForwardCallback(presenter, presenter.callback))
                    .guestLogin(guestUsername, supportedViews);
        }
    }

    @Override
    public final void onLanguageDialogClosed() {
        loginInProgress = false;
    }

    public final void proceedWithDownload(long requiredDataSize, VillageEntity.DownloadItem[] downloadItems) {
        if (!AppVersionInfo.hasNonDefaultBuild(getActivity())) {
            // When there is no non-default build, only 80% of the size is required. Compound
            // assignment truncates the float back to long, so 1001 becomes 800.8 and then 800.
            requiredDataSize *= 0.8f;
        }
        checkDownloads(downloadItems, requiredDataSize);
    }

    /**
     * The flag is set before the null-activity check, so it stays set even when the method returns
     * early.
     */
    public final void startGoogleSignIn() {
        googleSignInStarted = true;
        final FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        PelriRelV6App application = PelriRelV6App.instance;
        int errorCode = googleApi.isGooglePlayServicesAvailable(application, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        // A non-zero code means Play services are not usable. A resolvable error gets the
        // library's dialog with request code 1972, and in every such case the prefs are cleared
        // and the manual login screen is shown.
        if (errorCode != 0) {
            if (googleApi.isUserResolvableError(errorCode)) {
                googleApi.getErrorDialog(activity, errorCode, 1972, null).show();
            }
            clearLoginPrefs();
            getPresenter().onShow(this, null);
            return;
        }
        // With a saved account, a silent sign-in is tried first; without one, the interactive
        // intent starts at once.
        if (Storage.getInstance(activity).getSavedDefaultGoogleSignInAccount() != null) {
            GoogleSignInClient googleSignInClient = buildGoogleSignInIntent(activity);
            OnCompleteListener<GoogleSignInAccount> completeListener = new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public final void onComplete(@NonNull Task<GoogleSignInAccount> authTask) {
                    if (authTask.isSuccessful()) {
                        signInWithGoogleAccount(authTask.getResult(), true);
                        return;
                    }
                    if (authTask.getException() != null && authTask.getException() instanceof ApiException) {
                        ApiException exception = (ApiException) authTask.getException();
                        int statusCode = exception.getStatusCode();
                        Log.d("GoogleSignInClient", "StatusCode: " + statusCode);
                        // Only SIGN_IN_REQUIRED falls back to the interactive intent, whose result
                        // arrives in onActivityResult under 9001. Any other failure shows the
                        // login screen.
                        if (statusCode == CommonStatusCodes.SIGN_IN_REQUIRED) {
                            Intent signInIntent = buildGoogleSignInIntent(activity).getSignInIntent();
                            startActivityForResult(signInIntent, 9001);
                            return;
                        }
                    }
                    Log.d("GoogleSignInClient", "NOT ApiException");
                    clearLoginPrefs();
                    getPresenter().onShow(LoginSplashFragment.this, null);
                }
            };
            googleSignInClient.silentSignIn().addOnCompleteListener(activity, completeListener);
            return;
        }
        Intent signInIntent = buildGoogleSignInIntent(activity).getSignInIntent();
        startActivityForResult(signInIntent, 9001);
    }

    /**
     * Ignores a null or empty token. Otherwise the token is saved, the matching sign-in flag is
     * set, and a URL-encoded copy goes into the UserData for the partner login.
     */
    public final void handleViberToken(String token) {
        if (token != null && !token.equals("")) {
            PreferenceHelper.saveViberToken(token);
            PreferenceHelper.setViberSignIn(true);
            UserData userData = new UserData();
            userData.token = URLEncoder.encode(token);
            String viberUsername = PreferenceHelper.getString("org.pelrirel.android.v6.VIBER_GUEST_USERNAME", null);
            // A stored guest username turns this into a guest upgrade. The key is removed so it is
            // used only once.
            if (viberUsername != null) {
                userData.isGuest = 1;
                userData.registeredUserName = viberUsername;
                PreferenceHelper.removePreference("org.pelrirel.android.v6.VIBER_GUEST_USERNAME");
            }
            LoginPresenter presenter = (LoginPresenter) controller;
            String language = PelriRelV6App.getLanguage();
            presenter.partnerLogin(userData, language, ReleaseConfigurations.Store.GOOGLE_PLAY.code, supportedViews, PreferenceHelper.getRealmId());
        }
    }

    @Override
    public final boolean usesCustomState() {
        return true;
    }

    @Override
    public final void showModelMessages(BaseEntity entity) {
        // An error here clears the login prefs and shows the login screen. Message id "1620" then
        // skips the default display, because onResult and processPendingMessages show their own
        // dialog for it. The entity is assumed to carry at least one message.
        if (entity.hasError() || hasErrorMessage(entity)) {
            clearLoginPrefs();
            getPresenter().onShow(this, null);
            if (entity.getMessages()[0].getId().equals("1620")) {
                return;
            }
        }
        super.showModelMessages(entity);
    }

    @Override
    public final void closeView() {
    }

    @Override
    public final void releaseController() {
        // Registers modelClass with the handler's cancelled entities when the view lets go of its
        // controller.
        if (modelClass != null) {
            AsyncServiceInvocationHandler.addCancelledEntity(modelClass);
        }
    }

    @Override
    public final void onDialogButton(MessageDialog messageDialog, Bundle args, int button) {
    }

    /**
     * Main entry for async results. Special bundle keys are handled first, then any BaseEntity
     * error, then a branch on the concrete entity type.
     */
    @Override
    public final void onResult(Bundle bundle, Object data) {
        // An unsuccessful token login resets the game URL and prefs, reloads initial data only
        // with consent, and stops further handling.
        if (bundle != null && bundle.containsKey("stf_unsuccessful_login")) {
            PelriRelV6App.resetGameUrl();
            clearLoginPrefs();
            if (PelriRelV6App.isConsentGranted()) {
                StillfrontIdService.loadInitialData(new StillfrontCallback(this));
            }
            return;
        }
        if (data instanceof BaseEntity) {
            BaseEntity error = (BaseEntity) data;
            showModelMessages(error);
            // Any error message ends handling here, after the UI is refreshed with cleared prefs,
            // so none of the type branches below run.
            if (hasErrorMessage(error)) {
                PelriRelV6App.resetGameUrl();
                clearLoginPrefs();
                onRefreshUi();
                return;
            }
            // The auto-login error key is removed once handled, so a reused bundle does not
            // trigger the reset again.
            if (bundle != null && bundle.containsKey("auto_login_error")) {
                PelriRelV6App.resetGameUrl();
                bundle.remove("auto_login_error");
                clearLoginPrefs();
                onRefreshUi();
            }
        }
        // Runs for every result that gets this far; it also clears loginInProgress.
        onLanguageChanged();

        if (data instanceof LoginEntity) {
            LoginEntity loginEntity = (LoginEntity) data;
            boolean success = loginEntity.isSuccess();
            ReleaseConfigurations.Store currentStore = ReleaseConfigurations.Store.GOOGLE_PLAY;
            if (success) {
                if (ReleaseConfigurations.Store.JOY_GAME.equals(currentStore)) {
                    VillageEntity.DownloadItem[] downloadItems = loginEntity.getDownloads();
                    ZendaZoEntity.ViewConfig config = loginEntity.getViewConfig();
                    long totalSize = loginEntity.getTotalSize();
                    // Downloads start only when both the item list and the view config are
                    // present; the config is stored first for the download step.
                    if (downloadItems != null && config != null) {
                        viewConfig = config;
                        proceedWithDownload(totalSize, downloadItems);
                    }
                }
                enableViewRoot();
                enableLayout();
                loginInProgress = false;
            } else {
                PelriRelV6App.resetGameUrl();
                if (loginEntity.getMessages() != null && loginEntity.getMessages().length > 0) {
                    Message msg = loginEntity.getMessages()[0];
                    String msgCode = msg.getId();
                    // "1620" shows the wrong-credentials dialog and "1621" shows the server text.
                    // A type-8 message shows a non-forced upgrade dialog and leaves
                    // loginInProgress set.
                    if (msgCode.equals("1620")) {
                        showLoginErrorDialog(getActivity().getResources().getString(R.string.wrong_username_or_password), (LoginPresenter) controller, LoginScreen.class);
                        loginInProgress = false;
                    } else if (msgCode.equals("1621")) {
                        showErrorWithListener(msg.getText(), null);
                        loginInProgress = false;
                    } else if (msg.getType() == 8) {
                        showUpgradeDialog(msg.getText(), false);
                    }
                }
                // Every unsuccessful login clears the stored login prefs and refreshes, whichever
                // message came back.
                clearLoginPrefs();
                if (ReleaseConfigurations.Store.GAME_OF_EMPERORS.equals(currentStore)
                        || ReleaseConfigurations.Store.POCKET_KINGDOMS.equals(currentStore)
                        || ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC.equals(currentStore)
                        || ReleaseConfigurations.Store.CARTOON_GEN_ONE.equals(currentStore)){
                    super.enableViewRoot();
                    enableLayout();
                    getPresenter().onShow(this, null);
                }
                onRefreshUi();
            }
        } else if (data instanceof LoginLanguageEntity) {
            LanguageSelector languageSelector = ((LoginScreenView) getPresenter()).presenter;
            if (languageSelector != null) {
                languageSelector.onResult(bundle, (LoginLanguageEntity) data);
            }
        } else if (data instanceof GuestRegisterEntity) {
            GuestRegisterEntity loginGuestEntity = (GuestRegisterEntity) data;
            boolean tryLoginGuest = loginGuestEntity.isSuccess();
            if (tryLoginGuest) {
                // Saving the name under the key guestLoginFlow reads means the next start logs in
                // as this guest instead of registering again. The last login type is recorded as
                // 0.
                PreferenceHelper.putString("org.pelrirel.android.v6.GUEST_USERNAME",
                        loginGuestEntity.registeredUserName);
                PreferenceHelper.putInt("last_login_type", 0);
                LocaleManager.applyLanguage(loginGuestEntity.rulesId, loginGuestEntity.realmLanguage);
                viewConfig = loginGuestEntity.getViewConfig();
                PelriRelV6App.sessionActive = loginGuestEntity.isNewRealm();
                VillageEntity.DownloadItem[] downloadItems = loginGuestEntity.getDownloads();
                // With downloads pending, the village loads after them; otherwise it is requested
                // at once.
                if (downloadItems != null) {
                    long totalSize = loginGuestEntity.getTotalSize();
                    proceedWithDownload(totalSize, downloadItems);
                } else {
                    LoginPresenter loginPresenter = (LoginPresenter) controller;
                    loginPresenter.loadVillageForBundle(null);
                }
            } else {
                PelriRelV6App.resetGameUrl();
                super.enableViewRoot();
                enableLayout();
                loginInProgress = false;
            }
        } else if (data instanceof VillageEntity) {
            villageEntity = (VillageEntity) data;
            // The app-wide new-realm flag follows the entity before either path runs.
            PelriRelV6App.setNewRealm(villageEntity.isNewRealm());
            VillageEntity.DownloadItem[] downloadItems = villageEntity.getDownloads();
            if (downloadItems != null) {
                viewConfig = villageEntity.getViewConfig();
                long totalSize = villageEntity.getTotalSize();
                proceedWithDownload(totalSize, downloadItems);
            } else {
                int rulesId = villageEntity.getRulesId();
                // A rules id of 0 leaves the current language unchanged.
                if (rulesId != 0)
                    LocaleManager.applyLanguage(rulesId, PelriRelV6App.language);
                // A realm chosen earlier and passed in the bundle is saved as the current realm id
                // and applied to the loaded entity.
                if (bundle != null && bundle.containsKey("PlayerRealmsItem")) {
                    ZendaZoEntity.PlayerRealmsItem chosenRealm = (ZendaZoEntity.PlayerRealmsItem) bundle.getSerializable("PlayerRealmsItem");
                    if (chosenRealm != null) {
                        PreferenceHelper.saveRealmId(chosenRealm.getId());
                        ZendaZoFragment.applyPlayerRealm((BaseEntity) data, chosenRealm);
                    }
                }
                // Continues to open the village, or defers while the app is not initialized.
                onResult();
            }
        } else if (data instanceof TermsOfUseEntity) {
            TermsOfUseEntity termsOfUseEntity = (TermsOfUseEntity) data;
            String terms = termsOfUseEntity.getTerms();
            Bundle messageBundle = new Bundle();
            messageBundle.putInt("title_txt_id", R.string.terms_of_use);
            messageBundle.putString("msg_txt", terms);
            messageBundle.putBoolean("neutral_btn", true);
            messageBundle.putInt("neutral_btn_txt_id", R.string.i_agree);
            messageBundle.putBoolean("canceable", false);
            MessageDialog dialog = DialogFactory.createDialog(MessageDialog.class, messageBundle, new RealmTermsDialogListener(this));
            dialog.addDismissListener(new TermsDismissListener(this, dialog));
            dialog.show(getFragmentManager(), "dialog");
        } else {
            // Any other result just returns the UI to an idle, usable state.
            enableLayout();
            super.enableViewRoot();
            loginInProgress = false;
        }
    }

    @Override
    public final void processPendingMessages() {
        // While the register dialog is pending, messages wait so that onRefreshUi can open
        // registration first.
        if (params != null && params.getBoolean("param_show_register_dialog")) {
            return;
        }
        if (model != null && hasErrorMessage((BaseEntity) model)) {
            // Assumes the model is a LoginEntity with at least one message. Id "1620" gets the
            // login error dialog in place of the default display.
            Message message = ((LoginEntity) model).getMessages()[0];
            if (message.getId().equals("1620")) {
                showLoginErrorDialog(message.getText(), (LoginPresenter) controller, LoginScreen.class);
                return;
            }
        }
        super.processPendingMessages();
    }

    @Override
    public final void onChildLayoutReady(View loginView) {
        ((LoginPresenter) controller).updateListener = this;
        viewCallback = new LoginClickListener(this);
        LoginScreenController presenter = getPresenter();
        // A language dialog still open from a login in progress is hidden before the new layout is
        // set up.
        if (loginInProgress && ((LoginScreenView) presenter).presenter != null && ((LoginScreenView) presenter).presenter.dialogOpen)
            ((LoginScreenView) presenter).presenter.hideLanguageDialog();

        // Check low ram device
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Activity.ACTIVITY_SERVICE);
        // The low-RAM flag is stored app-wide before setupViews, so the view setup can already
        // read it.
        PelriRelV6App.setLowMemoryDevice(am.isLowRamDevice());
        getPresenter().setupViews(this, loginView, this.params, isNetworkConnected(), viewCallback);
        viewAttached = true;
        pendingAutoLogin = true;
    }

    @Override
    public final void pauseView() {
        super.pauseView();
        getPresenter().onPause();
        // The shared splash player is stopped, reset, released and nulled so that onViewShown can
        // create a fresh one. The started flag is cleared even when the player was null.
        if (SplashMusicAndSimulatorIcons.splashMusicStarted) {
            if (SplashMusicAndSimulatorIcons.splashMusicPlayer != null) {
                SplashMusicAndSimulatorIcons.splashMusicPlayer.stop();
                SplashMusicAndSimulatorIcons.splashMusicPlayer.reset();
                SplashMusicAndSimulatorIcons.splashMusicPlayer.release();
                SplashMusicAndSimulatorIcons.splashMusicPlayer = null;
            }
            SplashMusicAndSimulatorIcons.splashMusicStarted = false;
        }
    }

    @Override
    public final void onLanguageChanged() {
        super.onLanguageChanged();
        // Language reloads end any pending login, so the buttons can be used again.
        loginInProgress = false;
    }

    public final void onModelLoaded(Serializable model) {
    }

    @Override
    public final void onRefreshUi() {
        // A model carrying an error message clears the login prefs before pending messages are
        // processed.
        if (model != null && hasErrorMessage((BaseEntity) model))
            clearLoginPrefs();
        processPendingMessages();
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof SoundFxActivity) {
            ((SoundFxActivity) activity).stopSoundService();
        }
        LoginScreenController presenter = getPresenter();
        LoginEntity loginEntity = (LoginEntity) model;
        LoginScreenView loginScreenView = (LoginScreenView) presenter;
        LanguageSelector languageSelector = loginScreenView.presenter;
        if (languageSelector != null)
            languageSelector.updateFlag();
        // Shows the server hint when a login model and the hint bar both exist.
        if (loginEntity != null && loginScreenView.hintBar != null) {
            String hint = loginEntity.getHint();
            loginScreenView.hintBar.setText(hint);
        }
        if (params != null && params.getBoolean("param_show_register_dialog")) {
            boolean registrationOpened = false;
            if (!ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.JOY_GAME)) {
                // The flag is turned off first so the register dialog is handled once. If no
                // UserData can be found, a "not linked" error dialog is shown in its place.
                params.putBoolean("param_show_register_dialog", false);
                if (pendingUserData == null && params != null) {
                    pendingUserData = (UserData) params.getSerializable("io_facebook_registration_user_data");
                }
                if (pendingUserData != null) {
                    Bundle args = new Bundle();
                    args.putSerializable("io_facebook_registration_user_data", pendingUserData);
                    BasePresenter basePresenter = (LoginPresenter) controller;
                    NavigationRequest request = new NavigationRequest<>(FacebookRegisterFragment.class, null, args);
                    basePresenter.callback.openView(request);
                    registrationOpened = true;
                }
            }
            if (!registrationOpened) {
                MessageDialog dialog = DialogFactory.createMessageDialog(R.string.partner_account_not_linked_message);
                dialog.addDismissListener(new ErrorDismissListener(this));
                dialog.show(getFragmentManager(), "error_dialog");
            }
        }
        // After logout, the language is loaded from "newDefaultLanguage", falling back to the
        // normalized device language code.
        if (params != null && params.getBoolean("is_logout", false)) {
            String language = Locale.getDefault().getLanguage();
            Context appContext = PelriRelV6App.instance;
            SharedPreferences spRefs = PreferenceManager.getDefaultSharedPreferences(appContext);
            String servLanCode = spRefs.getString("newDefaultLanguage", LocaleManager.normalizeLanguageCode(language));
            LoginPresenter loginPresenter = (LoginPresenter) controller;
            AsyncServiceFactory.createAsyncService(ChangeLanguageAsyncService.class,
                    new ChangeLanguageCallback(loginPresenter, loginPresenter.callback, servLanCode)).load(servLanCode);
        }
        // The screen is shown with params only after startup data is sent and auth is ready, and
        // only once per layout because pendingAutoLogin is used up here.
        if (startupSent && pendingAutoLogin && authReady) {
            getPresenter().onShow(this, params);
            pendingAutoLogin = false;
        }
        redirectPending = false;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        SoundFxActivity soundFxActivity = (SoundFxActivity) getActivity();
        soundFxActivity.stopSoundService();
        // A village load that had to wait for initialization is retried here. Otherwise the UI is
        // reset to idle and splash music may start.
        if (loadDeferred) {
            onResult();
        } else {
            loginInProgress = false;
            super.enableViewRoot();
            enableLayout();
            // After a Google sign-in attempt this onStop is skipped once, and it is never run for
            // density bucket 1.
            if (viewAttached && !googleSignInStarted && DisplayUtils.getDensityBucket() != 1)
                getPresenter().onStop();
            googleSignInStarted = false;
            Context context = getActivity();
            if (!SplashMusicAndSimulatorIcons.splashMusicStarted && context != null) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // Music starts only when the music stream volume is above 1 and sound is not
                // muted; the next line's device check also applies.
                if (audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 1 && !MuteStateHolder.isMuted(null)) {
                    // no splash music on this device
                    String d = Build.DEVICE;
                    if (d == null || !d.equalsIgnoreCase("grandprimelteatt")) {
                        SplashMusicAndSimulatorIcons.splashMusicStarted = true;
                        SplashMusicAndSimulatorIcons.splashMusicPlayer = MediaPlayer.create(context, R.raw.splash_music);
                        if (SplashMusicAndSimulatorIcons.splashMusicPlayer != null) {
                            SplashMusicAndSimulatorIcons.splashMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // The stored volume is scaled by 100, so a setting of 60 gives 0.6 on
                            // both channels. The track loops until pauseView releases it.
                            float musicVolume = MuteStateHolder.getVolume(null, "music_volume_settings") / 100.0f;
                            SplashMusicAndSimulatorIcons.splashMusicPlayer.setVolume(musicVolume, musicVolume);
                            SplashMusicAndSimulatorIcons.splashMusicPlayer.setLooping(true);
                            SplashMusicAndSimulatorIcons.splashMusicPlayer.start();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final int getViewId() {
        // Makes sure the presenter exists before the layout is inflated.
        getPresenter();
        return R.layout.new_login_view_splash_screen;
    }

    @Override
    public final void applyParams(Bundle params) {
        super.applyParams(params);
        // New params re-show the screen and refresh the language flag, but only once startup data
        // is sent and auth is ready.
        if (startupSent && authReady) {
            getPresenter().onShow(this, params);
            LanguageSelector languageSelector = ((LoginScreenView) getPresenter()).presenter;
            if (languageSelector != null) {
                languageSelector.updateFlag();
            }
        }
    }

    @Override
    public final void onResult() {
        // Until the app is initialized, the work is only marked deferred; onViewShown calls this
        // again later.
        if (!PelriRelV6App.initialized) {
            loadDeferred = true;
        } else {
            loadDeferred = false;
            if (villageEntity != null) {
                LoginPresenter presenter = (LoginPresenter) controller;
                presenter.openVillageView(villageEntity, null);
            } else {
                LoginPresenter presenter = (LoginPresenter) controller;
                presenter.loadVillageForBundle(null);
            }
        }
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The UI is re-enabled before any branch, so every returning activity leaves the screen
        // usable.
        super.onActivityResult(requestCode, resultCode, data);
        super.enableViewRoot();
        enableLayout();
        if (requestCode == 2103) {
            // Viber authorisation result
            redirectPending = false;
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK is assumed to come with non-null extras. A missing or empty token is
                // ignored.
                Bundle b = data.getExtras();
                String token = b.getString("token_extra", "");
                if (token != null && !token.equals("")) {
                    handleViberToken(token);
                }
            }
            return;
        }
        // 9001 is the request code startGoogleSignIn uses for the interactive intent. Success
        // continues with a non-silent account sign-in, and a failure shows the status message or a
        // generic error.
        if (requestCode == 9001) {
            if (resultCode == Activity.RESULT_OK) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    GoogleSignInAccount acct = result.getSignInAccount();
                    signInWithGoogleAccount(acct, false);
                    return;
                }
                String error = result.getStatus().getStatusMessage();
                if (error == null || error.isEmpty()) {
                    error = getString(R.string.ui_unexpected_error);
                }
                clearLoginPrefs();
                getPresenter().onShow(this, null);
                showErrorWithListener(error, null);
                return;
            }
            // Any result other than OK shows the manual login screen. Cancellation stops there;
            // other codes, for the KINGDOMS store only, may also open the Play Games app.
            clearLoginPrefs();
            getPresenter().onShow(this, null);
            if (resultCode != Activity.RESULT_CANCELED) {
                if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) {
                    Intent intentOpenPlayGames = getActivity().getPackageManager().getLaunchIntentForPackage("com.google.android.play.games");
                    if (intentOpenPlayGames != null) {
                        startActivity(intentOpenPlayGames);
                    }
                }
            }
            return;
        }
        // This code is ignored and is not forwarded to the handlers.
        if (requestCode == 131073) {
            return;
        }
        // An OK result here carries tokens for the "stf" sign-in. Handling then still falls
        // through, so the handlers below also receive the result.
        if (requestCode == 25858 && resultCode == Activity.RESULT_OK) {
            String accessToken = data.getStringExtra("access_token");
            String refreshToken = data.getStringExtra("refresh_token");
            String idToken = data.getStringExtra("id_token");
            LoginPresenter presenter = (LoginPresenter) controller;
            Map<String, Map<String, String>> supportedViews = this.supportedViews;
            presenter.login(PreferenceHelper.getRealmId(), "stf", supportedViews)
                    .stillfrontSignIn("stf", accessToken, refreshToken, idToken);
        }
        // Every remaining result is forwarded to each handler in authServiceTypes; each handler is
        // expected to ignore codes that are not its own.
        for (int type : authServiceTypes) {
            AuthenticationService handler = LoginHandlerFactory.getHandlerById(type);
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        LoginScreenView loginScreenView = (LoginScreenView) getPresenter();
        // The language selector exists only on non-tablet devices. Code reading
        // loginScreenView.presenter checks it for null for this reason.
        if (!DisplayUtils.isTablet(activity)) {
            (loginScreenView.presenter = LanguageSelector.create(activity)).listener = this;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base URL is restored from the "gameUrl" preference before super.onCreate, so it is
        // set during the rest of creation.
        if (PelriRelV6App.getBaseUrl() == null || PelriRelV6App.getBaseUrl().equals("")) {
            Activity activity = getActivity();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            PelriRelV6App.setBaseUrl(sharedPreferences.getString("gameUrl", ""));
        }
        super.onCreate(savedInstanceState);
        // Assumes the activity's intent has extras. A missing "view_params" bundle counts as "not
        // logout".
        Bundle params = getActivity().getIntent().getExtras().getBundle("view_params");
        boolean isLogout = params != null && params.getBoolean("is_logout", false);
        if (!isLogout) {
            // Device data is gathered only when not logging out, and then handed to
            // ReferrerListener with the referrer client. The one-element array gives the listener
            // a slot it can write a referral code into.
            String deviceModel = androidx.concurrent.futures.ConcatHelpers.concat(Build.MANUFACTURER, " ", Build.MODEL);
            String androidVersion = Build.VERSION.RELEASE;
            HashMap<String, Object> deviceData = new HashMap<>();
            int height = DisplayUtils.getScreenHeight(getActivity());
            deviceData.put("width", DisplayUtils.getScreenWidth(getActivity()));
            deviceData.put("height", height);
            Activity a = getActivity();
            DisplayMetrics dm = new DisplayMetrics();
            a.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Pixels divided by dpi gives inches per side. 1080/400 = 2.7 and 1920/400 = 4.8 make
            // the diagonal sqrt(7.29 + 23.04) ≈ 5.51.
            double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
            double screenInches = Math.sqrt(y + x);
            String deviceLanguage = PelriRelV6App.language;
            final String[] referralCode = {""};
            InstallReferrerClient referrerClient;
            referrerClient = InstallReferrerClient.newBuilder(getContext()).build();
            referrerClient.startConnection(new ReferrerListener(this, referralCode, referrerClient,
                    deviceModel, deviceData, screenInches, deviceLanguage));
        }
        LoginScreenController presenter = getPresenter();
        LoginPresenter loginPresenter = (LoginPresenter) controller;
        LanguageSelector languageSelector = ((LoginScreenView) presenter).presenter;
        // Links the language selector, when present, to the LoginPresenter so that language
        // changes go through it.
        if (languageSelector != null)
            languageSelector.presenter = loginPresenter;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ReleaseConfigurations.Store currentStore = ReleaseConfigurations.Store.GOOGLE_PLAY;
        if (!currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)
                && !currentStore.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR)
                && !currentStore.equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS)) {
            // Except for the three excluded store constants, each handler is attached to this
            // fragment and initialized, apart from type 4, which is only attached.
            for (int i = 0; i < 5; i++) {
                int type = authServiceTypes[i];
                AuthenticationService handler = LoginHandlerFactory.getHandlerById(type);
                handler.attachView(this);
                if (type != 4) {
                    handler.init();
                }
            }
        }
        LoginScreenView loginScreenView = (LoginScreenView) getPresenter();
        FragmentActivity activity = getActivity();
        DisplayUtils.isTablet(activity);
        // The logo animation is fetched from the cache only when animations are allowed; otherwise
        // animationEntity is left as it was.
        if (AnimationSettings.isAnimationAllowed()) {
            loginScreenView.animationEntity = FlaAnimationCache.getAnimation(R.raw.imperia_logo_all);
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases presenter resources through its onPause when the fragment is destroyed.
        getPresenter().onPause();
    }

    @Override
    public final void onFailure() {
        // A failed download result returns the user to a usable manual login screen with the
        // stored credentials cleared.
        super.enableViewRoot();
        enableLayout();
        clearLoginPrefs();
        getPresenter().onShow(this, null);
    }

    @Override
    public final void onStart() {
        super.onStart();
        for (int type : authServiceTypes) {
            LoginHandlerFactory.getHandlerById(type);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        for (int type : authServiceTypes) {
            LoginHandlerFactory.getHandlerById(type);
        }
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.imperia_online);
    }

    public final boolean isLoginView() {
        return true;
    }

    @Override
    public final void onLocaleChanged(Locale oldLocale) {
        super.onLocaleChanged(oldLocale);
        LoginScreenController presenter = getPresenter();
        Context activity = getActivity();
        LoginScreenView loginScreenView = (LoginScreenView) presenter;
        // Button texts are reloaded for the new locale. Both buttons are assumed to exist, so this
        // runs only after setupViews.
        loginScreenView.startGameButton.setText(activity.getString(R.string.btn_splash_view_login_google));
        loginScreenView.myAccountButton.setText(activity.getString(R.string.btn_splash_view_login_imperia));
        LanguageSelector languageSelector = loginScreenView.presenter;
        if (languageSelector != null) {
            languageSelector.updateFlag();
        }
    }

    @Override
    public final void showErrorAndLogout(String message) {
        // Shows the message and ends any pending login so the screen can be used again.
        showErrorWithListener(message, null);
        loginInProgress = false;
    }
}
