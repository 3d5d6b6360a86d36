/*
 * Base controller that turns screen requests into asynchronous service calls and hands each result
 * to the current IOControllerCallback as a ViewAndModel naming the view to open. Each request
 * builds a fresh service through AsyncServiceFactory with a callback wrapper. Results go either to
 * callback to open a screen, to updateListener for in-place updates, or to a separate tutorial
 * callback. Both listener fields are shared mutable state: setCancelCallback and
 * clearUpdateListener swap them for logging-only replacements, so results that arrive later are
 * dropped. The final ScreenNavigator methods at the end only forward to the controller methods
 * above them.
 */
package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import android.util.Log;

import app.controller.ScreenNavigator;
import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView2;
import app.profile.ProfileTabsFragment;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialResponseEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ServiceCallbackTarget;
import org.pelrirel.android.v6.mvc.service.zendaZo.ZendaZoAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.LogoutAsyncService;
import org.pelrirel.android.v6.mvc.service.tutotial.TutorialService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public abstract class AbstractController implements IOController, ScreenNavigator {

	/**
	 * Sets the callback, so the controller can access the android resources,
	 * for which the view/fragments have access.
	 */
	@Override
	public void setCallback(IOControllerCallback callback) {
		// Every later result that opens a screen passes through this field, and setCancelCallback
		// overwrites it.
		this.callback = callback;
	}

	public void setTutorialCallback(IOControllerCallback tutorialCallback) {
		// Until this runs, tutorialService stays null and the three tutorial methods do nothing.
		// Results go to tutorialCallback rather than to callback, wrapped with a null view name.
		tutorialService = AsyncServiceFactory.createAsyncService(
				TutorialService.class,
				new org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback(
						tutorialCallback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						ViewAndModel<TutorialResponseEntity> viewAndModel = new ViewAndModel<TutorialResponseEntity>(
								(String) null, (TutorialResponseEntity) result);
						tutorialCallback.onResult(viewAndModel);
					}
				});
	}

	@Override
	public void nextProvince(Bundle params) {
	}

	@Override
	public void setUpdateReceivedListener(GlobalMapController.OnUpdateReceivedListener listener) {
		updateListener = listener;
	}

	@Override
	public void previousProvince(Bundle params) {
	}

	@Override
	public void openGlobalMapOnPosition(int x, int y) {
		// The coordinates travel only in the bundle under the keys x and y; no model is sent to
		// GlobalMapView.
		Bundle params = new Bundle();
		params.putInt("x", x);
		params.putInt("y", y);
		ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
				GlobalMapView.class, null, params);
		callback.onResult(viewAndModel);
	}

	@Override
	public void doCurrentTutorialStep() {
		if (tutorialService != null) {
			tutorialService.doCurrentStep();
		}
	}

	@Override
	public void doTutorialStepReward() {
		if (tutorialService != null) {
			tutorialService.doReward();
		}
	}

	@Override
	public void doActivateBeginnerProtection(boolean protection) {
		if (tutorialService != null) {
			tutorialService.doActivateBeginnerProtection(protection);
		}
	}

	public void logout(String type, Map<String, Integer> resolution,
			String operatingSystem, double screenSize, String token,
			boolean isFromLogout) {
		// The result is ignored; the wrapper is built with whatever callback the field holds at
		// this moment.
		LogoutAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(LogoutAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// INFO ignore
							}
						});
		asyncService.load(type, resolution, operatingSystem, screenSize, token,
				isFromLogout);
	}

	public void loadCapital() {
		VillageAsyncService service = AsyncServiceFactory.createAsyncService(
				VillageAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// callback is read from the field when the result arrives, not when the
						// call is made, so after setCancelCallback the village view is not opened.
						ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
								VillageView.class, (VillageEntity) result);
						callback.onResult(viewAndModel);
					}
				});
		service.loadCurrentVillage();
	}

	public void goToCapital(VillageEntity entity, Bundle params) {
		// Example: with params null, or without an isBabySitter key, the bundle carries the flag
		// as true; with isBabySitter present the flag is removed and the bundle goes out empty.
		Bundle bundle = new Bundle();
		bundle.putBoolean("send register and device", true);
		if (params != null && params.containsKey("isBabySitter")) {
			bundle.remove("send register and device");
		}
		ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<>(
				VillageView.class, entity, bundle);
		viewAndModel.forceNewScreen = true;
		callback.onResult(viewAndModel);
	}

	/**
	 * params is not used. Unlike loadCapital(), the village goes to updateListener as an in-place
	 * update. That listener is called without a null check, so it must be set before the result
	 * arrives.
	 */
	public void loadCapital(Bundle params) {
		VillageAsyncService service = AsyncServiceFactory.createAsyncService(
				VillageAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						updateListener.updateReceived(result, null);
					}
				});
		service.loadCurrentVillage();
	}

	public void updateViews(Map<String, Map<String, String>> supportedViews) {
		ZendaZoAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(ZendaZoAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// Same route as loadCapital(Bundle): the views update result
								// reaches updateListener with null params.
								updateListener.updateReceived(result, null);
							}
						});

		asyncService.updateViews(supportedViews);
	}

	/** The callback, which part of the android resources the controller uses. */
	public IOController.IOControllerCallback callback;

	public GlobalMapController.OnUpdateReceivedListener updateListener;

	/**
	 * Null until setTutorialCallback runs, which is why each tutorial method checks it first.
	 */
	private TutorialService tutorialService;

	/**
	 * Calls that come after this only log, and results go nowhere.
	 */
	@Override
	public void setCancelCallback() {
		// Only the field is replaced. Callbacks created earlier that read callback when their
		// result arrives now log or drop their results, and onResult discards every ViewAndModel.
		callback = new IOControllerCallback() {
			@Override
			public void onStartAsyncCall() {
				Log.d("iolog1", "Canceled onStartAsyncCall handeled");
			}

			@Override
			public void onFinishAsyncCall() {
				Log.d("iolog1", "Canceled onFinishAsyncCall handeled");
			}

			@Override
			public void onFailure() {
				Log.d("iolog1", "Canceled onFailure handeled");
			}

			@Override
			public <E extends Serializable> void onResult(ViewAndModel<E> result) {
			}
		};
	}

	/**
	 * Replaced only when a listener is set, by one that only logs. When none was set it stays null.
	 */
	@Override
	public void clearUpdateListener() {
		if (updateListener != null) {
			// Calls that already captured the old listener are unaffected; only later reads of the
			// field get this logging one.
			updateListener = new GlobalMapController.OnUpdateReceivedListener() {
				@Override
				public <E extends Serializable, C extends IOController> void updateReceived(Object viewAndModel, Bundle params) {
					Log.d("iolog1", "Canceled update handeled");
				}
			};
		}
	}

	/**
	 * Opens the diamond purchase view once the service returns: PremiumBuyDiamondsView for the VIBER
	 * store, PremiumBuyDiamondsView2 for every other store.
	 */
	@Override
	public void buyDiamonds() {
		// The load request passes whether the device has a Google account and the payment provider
		// id of the configured store.
		AsyncServiceFactory.createAsyncService(PremiumBuyDiamondsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						Class viewClass = ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.VIBER)
								? PremiumBuyDiamondsView.class : PremiumBuyDiamondsView2.class;
						callback.onResult(new ViewAndModel<PremiumBuyDiamondsEntity>(viewClass, (PremiumBuyDiamondsEntity) result));
					}
				}).load(PelriRelV6App.hasGoogleAccount(), ReleaseConfigurations.store.paymentProviderId);
	}

	/**
	 * Loads the build screen of the given building category and opens it in viewClass (the
	 * constructions or university screen), as BaseController.loadBuildScreen does.
	 */
	public void loadBuildScreen(int networkId, Class<?> viewClass) {
		AsyncServiceFactory.getBuildScreenService(new AsyncServiceCallbackForView(callback, viewClass))
				.load(networkId);
	}

	/**
	 * Opens the player's own profile on the given tab; indexes outside 0 to 3 send no request.
	 */
	@Override
	public void openProfileTab(int tab) {
		if (tab >= 4 || tab < 0)
			return;
		Bundle args = new Bundle();
		args.putInt("arg_selected_tab", tab);
		args.putBoolean("is_own_profile", true);
		// loadMyProfile takes no id; the selected tab reaches ProfileTabsFragment only through
		// args.
		AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AsyncServiceCallbackForView(callback, ProfileTabsFragment.class, args).setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN))
				.loadMyProfile();
	}

	/*
	 * The controller calls that IOController and Presenter both answer are answered here as
	 * IOController answers them.
	 */

	@Override
	public void setCallback(Controller.ControllerCallback callback) {
		IOController.super.setCallback(callback);
	}

	@Override
	public void setUpdateListener(MapController.ViewResultListener updateListener) {
		IOController.super.setUpdateListener(updateListener);
	}

	@Override
	public void init(Bundle initData) {
		IOController.super.init(initData);
	}

	@Override
	public void refresh(Bundle refreshData) {
		IOController.super.refresh(refreshData);
	}

	@Override
	public void openMap(int x, int y) {
		IOController.super.openMap(x, y);
	}

	@Override
	public void claimReward() {
		IOController.super.claimReward();
	}

	@Override
	public void activateBeginnerProtection(boolean finishSurvey) {
		IOController.super.activateBeginnerProtection(finishSurvey);
	}

	/*
	 * A controller is a ScreenNavigator too: each navigator call below is answered by the
	 * controller method that it stands for.
	 */

	@Override
	public final void onCreateState(Bundle argsToReturn) {
		// onCreateState runs previousProvince and onSaveState runs nextProvince. Both are empty in
		// this class, so these do nothing unless a subclass overrides them.
		previousProvince(argsToReturn);
	}

	@Override
	public final void onSaveState(Bundle outState) {
		nextProvince(outState);
	}

	@Override
	public final void onKeyboardHidden() {
		// Hiding the keyboard starts the diamond purchase load.
		buyDiamonds();
	}

	@Override
	public final void openMapPosition(int x, int y) {
		openGlobalMapOnPosition(x, y);
	}

	@Override
	public final void loadProfile2(int type) {
		openProfileTab(type);
	}

	/**
	 * The listener is kept as a view result listener that hands each result on to it.
	 */
	@Override
	public final void setUpdateListener(final HoldingsController.HoldingsResultListener listener) {
		// A null listener is not wrapped, so setUpdateListener receives null.
		MapController.ViewResultListener viewListener = null;
		if (listener != null) {
			viewListener = new MapController.ViewResultListener() {
				@Override
				public <E extends Serializable, C extends Controller> void onViewResult(Object result, Bundle args) {
					// The arguments swap order: HoldingsResultListener takes args first and result
					// second.
					listener.onResult(args, result);
				}
			};
		}
		setUpdateListener(viewListener);
	}

	@Override
	public final void resetUpdateListener() {
		// If no update listener was ever set, the field stays null.
		clearUpdateListener();
	}

	@Override
	public final void setNavigationListener(AsyncCallListener navigationListener) {
		// The cast needs ServiceCallbackTarget.of to return an IOControllerCallback, which then
		// becomes the callback for every later result.
		setCallback((IOControllerCallback) ServiceCallbackTarget.of(navigationListener));
	}

	@Override
	public final void initListener() {
		// initListener installs the canceling callback, so later results are only logged or
		// discarded.
		setCancelCallback();
	}

	@Override
	public final void runCurrentStep() {
		// Does nothing until setTutorialCallback has created the tutorial service.
		doCurrentTutorialStep();
	}

	@Override
	public final void runReward() {
		// Does nothing until setTutorialCallback has created the tutorial service.
		doTutorialStepReward();
	}
}
