/*
 * Runs the login flow through async services and turns each result into the next step for the
 * view. A successful login() records the shown terms, stores the token pair when both tokens are
 * present, then loads the realm list for returning players or, for a fresh registration, either
 * hands the entity to the listener or loads a village. loadRealms picks one player realm and, when
 * it can be entered directly, writes the base URL, session flags and realm id into the static
 * PelriRelV6App fields before loading that realm; otherwise it opens the realm chooser or reports
 * an auto-login error. handleLoginEntity is a static helper that makes the same split between new
 * and returning players on a presenter passed to it. Results leave through the inherited
 * updateListener and callback, and state is shared through PelriRelV6App statics and
 * PreferenceHelper keys.
 */
package app.flow;

import app.util.BundleFactory;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.zendaZo.ZendaZoAsyncService;
import org.pelrirel.android.v6.mvc.service.login.LoginAsyncService;
import org.pelrirel.android.v6.util.PreferenceHelper;

import app.zendazo.ZendaZoLanguageFragment;

import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;

public final class LoginPresenter extends BasePresenter {

    /**
     * Sends the terms request and passes whatever comes back to updateListener with no bundle.
     */
    public final void loadTerms() {
        AsyncServiceFactory.createAsyncService(LoginAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // The result is forwarded unchanged, including a null result.
                        updateListener.onResult(null, result);

                    }
                }).loadTerms();
    }

    /**
     * LoginTermsCallback gets the presenter, loginType, params, realmId and userData. The partner
     * request itself gets userData, loginType and str.
     */
    public final void partnerLogin(UserData userData, String str, int loginType, Map params, int realmId) {
        LoginAsyncService loginAsyncService = AsyncServiceFactory.getLoginService(
                new LoginTermsCallback(this, callback, loginType, params, realmId, userData));
        loginAsyncService.partnerLogin(userData, loginType, str);
    }

    /**
     * No request is sent here: the service is only created and returned, so the caller must start
     * the call on it. realmId, loginKey and map are captured for use once the result arrives.
     */
    public final LoginAsyncService login(final int realmId, final String loginKey, final Map map) {
        return AsyncServiceFactory.createAsyncService(LoginAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        LoginEntity loginEntity = (LoginEntity) result;
                        // A null result ends the callback without notifying the listener.
                        if (loginEntity != null) {
                            if (loginEntity.isSuccess()) {
                                // Set on every successful login, whether or not tokens come back.
                                PreferenceHelper.putBoolean("terms_dialog_showed", true);

                                String accessToken = loginEntity.getAccessToken();
                                String refreshToken = loginEntity.getRefreshToken();
                                // Both tokens must be non-null and non-empty before anything is
                                // written. For example, access token "a" with an empty refresh
                                // token writes neither key and leaves has_stf_login untouched, so
                                // any earlier values stay.
                                if (!(accessToken == null || accessToken.isEmpty()) && !(refreshToken == null || refreshToken.isEmpty())) {
                                    PreferenceHelper.putString("access_token", accessToken);
                                    PreferenceHelper.putString("refresh_token", refreshToken);
                                    PreferenceHelper.putBoolean("has_stf_login", true);
                                }
                                // Returning players go straight to the realm list with map and realmId.
                                // New registrations continue below.
                                if (!loginEntity.isJustRegistered()) {
                                    loadRealms(map, realmId);
                                } else {
                                    // One chained assignment gives sessionActive and isLoggedIn
                                    // the same value.
                                    PelriRelV6App.sessionActive = PelriRelV6App.isLoggedIn = loginEntity.isSessionActive();
                                    // loginKey is used as a bundle key set to true. It is also compared
                                    // with "stf" further down, so it must not be null.
                                    Bundle arguments = BundleFactory.createBundle(loginKey, true);
                                    VillageEntity.DownloadItem[] downloads = loginEntity.getDownloads();
                                    ZendaZoEntity.ViewConfig viewConfig = loginEntity.getViewConfig();
                                    // The listener gets the entity only when both download items
                                    // and view config are present. Otherwise loadVillageForBundle runs
                                    // with "JUST_REGISTERED", which is always true here.
                                    if (downloads != null && viewConfig != null) {
                                        // The bundle given here holds loginKey mapped to true.
                                        updateListener.onResult(arguments, loginEntity);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        // This is a new bundle, so the loginKey flag built above
                                        // is not passed on in this path.
                                        bundle.putBoolean("JUST_REGISTERED", loginEntity.isJustRegistered());
                                        loadVillageForBundle(bundle);
                                    }
                                }
                            } else {
                                // On failure only loginKey "stf" adds the stf_unsuccessful_login
                                // flag; any other key sends a null bundle. The failed entity is
                                // still passed as the result.
                                Bundle bundle2 = loginKey.equals("stf")
                                        ? BundleFactory.createBundle("stf_unsuccessful_login", true)
                                        : null;
                                updateListener.onResult(bundle2, result);
                            }
                        }
                    }
                });
    }

    /**
     * Static, so it works on whatever presenter is given and calls its updateListener,
     * loadVillageForBundle and loadRealms. Unlike login(), it stores no tokens and does not check
     * isSuccess.
     */
    public static void handleLoginEntity(LoginPresenter presenter, LoginEntity loginEntity, Map params, int realmId) {
        // Store this build is released for
        ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;

        // Only VIBER saves the guest username, and only when it is non-null and non-empty. Every
        // other store removes the GUEST_USERNAME preference, which is a different key from the
        // Viber one.
        if (store.equals(ReleaseConfigurations.Store.VIBER)) {
            String guestUsername = loginEntity.getGuestUsername();
            if (!(guestUsername == null || guestUsername.equals(""))) {
                PreferenceHelper.putString("org.pelrirel.android.v6.VIBER_GUEST_USERNAME", guestUsername);
            }
        } else {
            PreferenceHelper.removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
        }
        boolean justRegistered = loginEntity.isJustRegistered();
        if (justRegistered) {
            // Same chained assignment as in login(): both flags take the entity's session state.
            PelriRelV6App.sessionActive = PelriRelV6App.isLoggedIn = loginEntity.isSessionActive();
            // JOY_GAME hands the entity to the listener with a null bundle and skips the village
            // load.
            if (store.equals(ReleaseConfigurations.Store.JOY_GAME)) {
                presenter.updateListener.onResult(null, loginEntity);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("JUST_REGISTERED", justRegistered);
            // Compared with login(), this bundle also carries send_register_and_device set to
            // true.
            bundle.putBoolean("send_register_and_device", true);
            presenter.loadVillageForBundle(bundle);
        } else {
            // Returning players go to the realm list with the same params and realmId.
            presenter.loadRealms(params, realmId);
        }
    }

    /**
     * params are passed to ZendaZoAsyncService.load unchanged. The result is checked in a fixed
     * order: auto-enter a realm, then open the chooser, then report an error.
     */
    public final void loadRealms(final Map<String, Map<String, String>> params, final int realmId) {
        AsyncServiceFactory.createAsyncService(ZendaZoAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // A null callback also ends here silently.
                        if (callback != null && result != null) {
                            // A null result ends here, as in login().
                            ZendaZoEntity zendaZoEntity = (ZendaZoEntity) result;
                            ZendaZoEntity.RealmsInMaintenanceItem[] realmsInMaintenanceItems =
                                    zendaZoEntity.getRealmsInMaintenance();
                            ZendaZoEntity.NewRealmsItem[] newRealmsItems =
                                    zendaZoEntity.getNewRealms();
                            ZendaZoEntity.PlayerRealmsItem[] playerRealmsItems =
                                    zendaZoEntity.getPlayerRealms();
                            ZendaZoEntity.WatchedPlayersRealmsItem[] watchedPlayersRealmsItems =
                                    zendaZoEntity.getWatchedPlayersRealms();
                            ZendaZoEntity.PlayerRealmsItem playerRealmsItem;
                            // A single realm is taken as is, otherwise the one with the requested id
                            if (playerRealmsItems != null) {
                                // A single realm is used even when its id differs from realmId.
                                // For example, realms [id 7] with realmId 3 still picks realm 7.
                                if (playerRealmsItems.length == 1) {
                                    playerRealmsItem = playerRealmsItems[0];
                                } else {
                                    playerRealmsItem = null;
                                    // Takes the first realm whose id equals realmId. With no match the
                                    // item stays null, which leads to the chooser or the error
                                    // branch.
                                    for (ZendaZoEntity.PlayerRealmsItem playerRealmsItem2 :
                                            playerRealmsItems) {
                                        if (playerRealmsItem2.getId() == realmId) {
                                            playerRealmsItem = playerRealmsItem2;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                playerRealmsItem = null;
                            }
                            // Auto-enter needs a chosen realm that is not finished, blocked or
                            // disabled, no watched-player realms, and no server demand for realm
                            // selection. A single watched realm is enough to send a matching realm
                            // to the chooser or error branch instead.
                            if (playerRealmsItem != null && !playerRealmsItem.isFinished() && !playerRealmsItem.isBlocked() && !playerRealmsItem.isDisabled() && (watchedPlayersRealmsItems == null || watchedPlayersRealmsItems.length <= 0) && !zendaZoEntity.isRealmSelectionRequired()) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("PlayerRealmsItem", playerRealmsItem);
                                // These globals are written before the notice check, so they are
                                // already changed when the notice path opens the chooser instead
                                // of loading the realm.
                                PelriRelV6App.setBaseUrlOrDefault(playerRealmsItem.getUrl());
                                PelriRelV6App.sessionActive = PelriRelV6App.isLoggedIn = playerRealmsItem.isSessionActive();
                                PelriRelV6App.realmId = playerRealmsItem.getId();
                                // A notice opens ZendaZoLanguageFragment with the whole entity and
                                // skips loadRealm.
                                if (zendaZoEntity.getNotice() != null) {
                                    NavigationRequest<E> navigationRequest = new NavigationRequest(
                                            ZendaZoLanguageFragment.class,
                                            zendaZoEntity,
                                            null);
                                    callback.openView(navigationRequest);
                                    return;
                                } else {
                                    // The village result reaches the listener together with the
                                    // bundle that holds the chosen PlayerRealmsItem.
                                    AsyncServiceFactory
                                            .getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
                                                @Override
                                                public final <E2 extends Serializable> void onServiceResult(E2 result2) {
                                                    if (callback != null) {
                                                        updateListener.onResult(bundle, result2);
                                                    }
                                                }
                                            }).loadRealm(playerRealmsItem.getId());
                                }
                            } else if (!zendaZoEntity.hasError()
                                    && !((playerRealmsItems == null || playerRealmsItems.length == 0)
                                    && (watchedPlayersRealmsItems == null || watchedPlayersRealmsItems.length == 0)
                                    && (newRealmsItems == null || newRealmsItems.length == 0)
                                    && (realmsInMaintenanceItems == null || realmsInMaintenanceItems.length == 0))) {
                                // Reached when the entity has no error and at least one of the
                                // four realm lists is non-empty; the chooser view gets the whole
                                // entity.
                                NavigationRequest<E> navigationRequest = new NavigationRequest(
                                        ZendaZoLanguageFragment.class,
                                        zendaZoEntity,
                                        null);
                                callback.openView(navigationRequest);
                                return;
                            } else if (updateListener != null) {
                                // Reached when the entity reports an error or all four lists are
                                // empty or null. The original result goes out with
                                // auto_login_error set to true.
                                Bundle bundle = BundleFactory.createBundle("auto_login_error", true);
                                updateListener.onResult(bundle, result);
                                return;
                            } else {
                                // With no updateListener, the outcome is dropped.
                                return;
                            }
                        }
                    }
                }).load(params);
    }
}
