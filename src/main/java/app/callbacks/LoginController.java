/*
 * Runs the steps that follow a login by chaining asynchronous services. loginWithPartner hands its
 * result to a PartnerLoginCallback, and a successful login then reaches handleLoginResult. That
 * method stores or clears a saved username depending on the store, then either fetches realms
 * through loadRealms or reloads the village for a just-registered account. loadRealms picks a
 * player realm and then enters it, opens the language fragment with the realm data, or reports an
 * auto-login error. Results leave either as a NavigationRequest passed to the navigation callback
 * or as a bundle passed to updateListener.
 */
package app.callbacks;

import android.os.Bundle;

import app.zendazo.ZendaZoLanguageFragment;
import app.controller.BaseScreenController;
import app.controller.NavigationRequest;
import app.util.BundleFactory;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.zendaZo.ZendaZoAsyncService;
import org.pelrirel.android.v6.mvc.service.login.LoginAsyncService;
import org.pelrirel.android.v6.util.PreferenceHelper;

public final class LoginController extends BaseScreenController {

	/**
	 * Loads available realms.
	 *
	 * <p>If a single player realm can be entered directly, enters it. Otherwise shows
	 * {@code ZendaZoScreen} when any realms exist, or reports an auto-login error.
	 */
	public void loadRealms(Map<String, Map<String, String>> params, final int realmId) {
		AsyncServiceFactory.createAsyncService(ZendaZoAsyncService.class,
				new AbstractAsyncServiceCallback(navigationListener) {
					@Override
					public <E extends Serializable> void onServiceResult(E serializable) {
						// With no navigation callback attached, the result is dropped and neither
						// listener is told.
						if (callback != null) {
							ZendaZoEntity entity = (ZendaZoEntity) serializable;
							ZendaZoEntity.RealmsInMaintenanceItem[] realmsInMaintenance =
									entity.getRealmsInMaintenance();
							ZendaZoEntity.NewRealmsItem[] newRealms = entity.getNewRealms();
							ZendaZoEntity.PlayerRealmsItem[] playerRealms =
									entity.getPlayerRealms();
							ZendaZoEntity.WatchedPlayersRealmsItem[] watchedPlayersRealms =
									entity.getWatchedPlayersRealms();

							// With exactly one player realm it is chosen whatever realmId is. With
							// several, the first whose id equals realmId wins, and with none or no
							// match the item stays null. For example, realms with ids 4 and 9 and
							// realmId 9 pick the second.
							ZendaZoEntity.PlayerRealmsItem playerRealmsItem = null;
							if (playerRealms != null) {
								if (playerRealms.length == 1) {
									playerRealmsItem = playerRealms[0];
								} else {
									for (ZendaZoEntity.PlayerRealmsItem player : playerRealms) {
										if (player.getId() == realmId) {
											playerRealmsItem = player;
											break;
										}
									}
								}
							}

							// Direct entry needs a chosen realm that is not locked, suspended or
							// ended, no watched realms (null or empty), and an entity that is not
							// itself locked.
							boolean autoLogin =
									playerRealmsItem != null
											&& !playerRealmsItem.isLocked()
											&& !playerRealmsItem.isSuspended()
											&& !playerRealmsItem.isEnded()
											&& (watchedPlayersRealms == null
													|| watchedPlayersRealms.length <= 0)
											&& !entity.isLocked();
							if (autoLogin) {
								final Bundle bundle = new Bundle();
								bundle.putSerializable("PlayerRealmsItem", playerRealmsItem);
								// This global state is set before either branch, so the language
								// fragment or the village load sees the chosen realm's base URL
								// and login flag; lastVillageId receives the realm id.
								PelriRelV6App.setBaseUrl(playerRealmsItem.getUrl());
								PelriRelV6App.isLoggedIn = playerRealmsItem.isLoggedIn();
								PelriRelV6App.lastVillageId = playerRealmsItem.getId();
								// A present view config leads to the language fragment first.
								// Otherwise the realm is loaded at once, and its result goes to
								// updateListener with the bundle holding the chosen realm item.
								if (entity.getViewConfig() != null) {
									NavigationRequest<Serializable> request =
											new NavigationRequest(
													ZendaZoLanguageFragment.class, entity, null);
									callback.onResult(request);
								} else {
									AsyncServiceFactory.getVillageAsyncService(
											new AbstractAsyncServiceCallback(callback) {
												@Override
												public <E extends Serializable> void onServiceResult(E serializable) {
													if (callback != null) {
														updateListener.onResult(bundle, serializable);
													}
												}
											}).loadRealm(playerRealmsItem.getId());
								}
							} else {
								boolean hasGuestAccess = entity.hasGuestAccess();
								boolean hasAnyRealm =
										(playerRealms != null && playerRealms.length != 0)
												|| (watchedPlayersRealms != null
														&& watchedPlayersRealms.length != 0)
												|| (newRealms != null && newRealms.length != 0)
												|| (realmsInMaintenance != null
														&& realmsInMaintenance.length != 0);
								// Realms count as present when any of the four arrays is non-null
								// and non-empty. The realm screen opens only then and only when
								// guest access is off; otherwise updateListener, if set, gets an
								// auto_login_error bundle with the raw entity.
								if (!hasGuestAccess && hasAnyRealm) {
									NavigationRequest<Serializable> request =
											new NavigationRequest(
													ZendaZoLanguageFragment.class, entity, null);
									callback.onResult(request);
								} else if (updateListener != null) {
									final Bundle bundle =
											BundleFactory.withBoolean("auto_login_error", true);
									updateListener.onResult(bundle, serializable);
								}
							}
						}
					}
				}).load(params);
	}

	/**
	 * Loads the terms and passes the result to the update listener.
	 */
	public void loadTerms2() {
		AsyncServiceFactory.createAsyncService(LoginAsyncService.class,
				new AbstractAsyncServiceCallback(navigationListener) {
					@Override
					public <E extends Serializable> void onServiceResult(E serializable) {
						// The terms result goes to updateListener with a null bundle, whether or
						// not a navigation callback is attached.
						updateListener.onResult(null, serializable);
					}
				}).loadTerms();
	}

	public void loginWithPartner(UserData userData, String str, int loginType,
			Map params, int realmId) {
		// The callback keeps the controller, params, realm id and user data, so the login result
		// can continue into handleLoginResult or reopen the splash screen.
		LoginAsyncService service = AsyncServiceFactory.getLoginService(
				new PartnerLoginCallback(this, navigationListener, loginType, params,
						realmId, userData));
		service.partnerLogin(userData, loginType, str);
	}

	public static void handleLoginResult(LoginController controller, LoginEntity entity,
			Map params, int realmId) {
		int storeType = ReleaseConfigurations.buildType;
		ReleaseConfigurations.Store store = ReleaseConfigurations.store;
		// For the store compared here, a non-empty guest username from the entity is saved under
		// its own key. For every other store, a guest username key with a different name is
		// removed.
		if (store.equals(ReleaseConfigurations.Store.VIBER)) {
			String guestUserName = entity.getGuestUsername();
			if (guestUserName != null && !guestUserName.equals("")) {
				PreferenceHelper.putString("org.pelrirel.android.v6.VIBER_GUEST_USERNAME", guestUserName);
			}
		} else {
			PreferenceHelper.removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
		}

		boolean isGuest = entity.isJustRegistered();
		// Without the just-registered flag, the flow goes on to realm loading and nothing further
		// runs here.
		if (!isGuest) {
			controller.loadRealms(params, realmId);
			return;
		}

		PelriRelV6App.isLoggedIn = entity.isLoggedIn();
		// One store hands the entity to updateListener. The others reload the village with flags
		// asking to send registration and device data.
		if (store.equals(ReleaseConfigurations.Store.JOY_GAME)) {
			controller.updateListener.onResult(null, entity);
			return;
		}

		Bundle args = new Bundle();
		args.putBoolean("JUST_REGISTERED", isGuest);
		args.putBoolean("send_register_and_device", true);
		controller.reloadVillage(args);
	}

	/**
	 * Creates a login async service whose results go to a {@link LoginResultCallback}
	 * bound to this controller.
	 */
	public LoginAsyncService createLoginService(int realmId, String loginType,
			Map params) {
		LoginResultCallback callback = new LoginResultCallback(
				this, navigationListener, loginType, params, realmId);
		return AsyncServiceFactory.createAsyncService(LoginAsyncService.class, callback);
	}

}
