/*
 * Opens screens and runs asynchronous loads for a controller, sending what they produce to one
 * shared controllerCallback. Each action either builds a ViewAndModel and passes it straight to
 * controllerCallback.onViewAndModel, or creates a service through AsyncServiceFactory whose
 * callback wraps controllerCallback. When that service returns, the callback either opens a view
 * with the result or hands the result to updateListener. The open and load methods read
 * controllerCallback without a null check, so setCallback, setNavigationListener or
 * setCancelCallback must run first. The ScreenNavigator methods at the end forward to the
 * controller methods above them.
 */
package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;
import java.util.Map;

import app.controller.ScreenNavigator;
import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ServiceCallbackTarget;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.zendaZo.ZendaZoAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.LogoutAsyncService;
import org.pelrirel.android.v6.mvc.service.tutotial.TutorialService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView2;
import app.profile.ProfileTabsFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/**
 * Base implementation for {@link Controller}
 * 
 */
public abstract class BaseController implements ScreenNavigator {

	/**
	 * Null until one of the setters runs. It is read each time an open or load starts, so
	 * replacing it changes where later results go.
	 */
	public ControllerCallback controllerCallback;

	/**
	 * Public and assigned from outside; the three tutorial actions below do nothing while it is
	 * null.
	 */
	public TutorialService tutorialService;

	/**
	 * Receives the results of refreshVillage and updateRealmViews, which call it without a null
	 * check, so it must be set before either load returns.
	 */
	public MapController.ViewResultListener updateListener;

	@Override
	public final void setCallback(ControllerCallback callback) {
		this.controllerCallback = callback;
	}

	@Override
	public final void setCancelCallback() {
		// Swaps in a callback whose methods only log, or do nothing in the case of onViewAndModel,
		// so results reaching this controller afterwards open nothing.
		controllerCallback = new ControllerCallback() {
			@Override
			public final void onAsyncStart() {
				Log.d("iolog1", "Canceled onStartAsyncCall handeled");

			}

			@Override
			public final void onOpenView(String viewClassName, Bundle params) {
				Log.d("iolog1", "Canceled onStartAsyncCall handeled");

			}

			@Override
			public final void onAsyncFinish() {
				Log.d("iolog1", "Canceled onFinishAsyncCall handeled");

			}

			@Override
			public final void onAsyncFailure() {
				Log.d("iolog1", "Canceled onFailure handeled");

			}

			@Override
			public final <E extends Serializable> void onViewAndModel(
					ViewAndModel<E> viewAndModel) {

			}
		};

	}

	/**
	 * An empty hook for subclasses; onSaveState reaches it with the outState bundle.
	 */
	@Override
	public void init(Bundle params) {
		// nothing to do
	}

	/**
	 * An empty hook for subclasses; onCreateState reaches it with the bundle it is given.
	 */
	@Override
	public void refresh(Bundle params) {
		// nothing to do
	}

	@Override
	public final void setUpdateListener(MapController.ViewResultListener updateListener) {
		this.updateListener = updateListener;
	}

	/**
	 * Opens the map screen (a fresh one when forceNewScreen is set) without a model; results that
	 * this controller reports from then on go to the given listener.
	 */
	public final void showMapView(boolean forceNewScreen, MapController.ViewResultListener listener) {
		// Set before the map opens, so results reported while the map is showing go to this
		// listener.
		this.updateListener = listener;
		ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(GlobalMapView.class, null);
		viewAndModel.forceNewScreen = forceNewScreen;
		controllerCallback.onViewAndModel(viewAndModel);
	}

	@Override
	public final void openMap(int x, int y) {
		// The target coordinates travel to the map view under the keys "x" and "y".
		Bundle params = new Bundle();
		params.putInt("x", x);
		params.putInt("y", y);
		ViewAndModel<Serializable> viewAndModel=new ViewAndModel<Serializable>(GlobalMapView.class, null, params);
		// Unlike showMapView, this always asks for a fresh map screen.
		viewAndModel.forceNewScreen=true;
		controllerCallback.onViewAndModel(viewAndModel);

	}

	@Override
	public final void runCurrentStep() {

		// Each tutorial action quietly does nothing when no tutorial service has been assigned.
		if (tutorialService != null) {
			tutorialService.doCurrentStep();
		}
	}

	@Override
	public final void claimReward() {
		if (tutorialService != null) {
			tutorialService.doReward();
		}

	}

	@Override
	public final void activateBeginnerProtection(final boolean finishSurvey) {

		if (tutorialService != null) {
			tutorialService.doActivateBeginnerProtection(finishSurvey);
		}

	}

	public final void logout(boolean accountHasImperiaPassword,
			final MapController.ViewResultListener completion) {
		// The logout result goes to completion with a null bundle; a null completion lets the
		// logout run with no result delivered.
		LogoutAsyncService service = AsyncServiceFactory.createAsyncService(
				LogoutAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {

						if (completion != null) {
							completion.onViewResult(result, null);
						}

					}
				});
		service.load(accountHasImperiaPassword);
	}

	public final void reloadVillage() {
		// With a null bundle, the VillageFragment opened by loadVillage gets no params.
		loadVillage(null);
	}

	/**
	 * The result is cast to VillageEntity, so the service must deliver one. The caller's params
	 * reach the view unchanged, and the screen is always a fresh one.
	 */
	public final void loadVillage(final Bundle params) {
		VillageAsyncService service = AsyncServiceFactory.createAsyncService(
				VillageAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
								VillageFragment.class, (VillageEntity) result,
								params);
						viewAndModel.forceNewScreen=true;
						callback.onViewAndModel(viewAndModel);
					}
				});
		service.loadCurrentVillage();
	}

	public final void showVillage(final VillageEntity villageEntity, final Bundle params) {

		Bundle bundle = new Bundle();
		// The caller's params are only checked for the key and are not passed on. With null
		// params, or params without "isBabySitter", the view gets "send register and device" =
		// true. With the key present, whatever its value, the view gets an empty bundle.
		if (params == null || !params.containsKey("isBabySitter")) {
			bundle.putBoolean("send register and device", true);
		}

		ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
				VillageFragment.class, villageEntity, bundle);
		viewAndModel.forceNewScreen = true;
		controllerCallback.onViewAndModel(viewAndModel);
	}

	/**
	 * Loads the same current village as loadVillage, but hands the result and params to
	 * updateListener instead of opening a view.
	 */
	public final void refreshVillage(final Bundle params) {

		VillageAsyncService service = AsyncServiceFactory.createAsyncService(
				VillageAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {

						updateListener.onViewResult(result, params);

					}
				});
		service.loadCurrentVillage();
	}

	public final void updateVillage(int x, int y, boolean isNewHomeVillage,
			ControllerCallback callback) {
		// For a new home village the bundle is is_partial_update=false, is_village_changed=true
		// and is_update=true; otherwise it holds only is_update=true.
		Bundle params = new Bundle();
		if (isNewHomeVillage) {
			params.putBoolean("is_partial_update", false);
			params.putBoolean("is_village_changed", true);
		}

		params.putBoolean("is_update", true);

		AsyncServiceCallbackForView cb;
		// A non-null callback argument takes the place of controllerCallback for this one load.
		if (callback == null) {
			cb = new AsyncServiceCallbackForView(controllerCallback, VillageFragment.class, params);
		} else {
			cb = new AsyncServiceCallbackForView(callback, VillageFragment.class, params);
		}
		cb.setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_UPDATE);
		cb.setUpdateCallbackOnResult(false);
		VillageAsyncService villageService = AsyncServiceFactory
				.getVillageAsyncService(cb);
		villageService.load(x, y);

	}

	/**
	 * Not final, unlike most methods here, so subclasses may override it. The view opens without
	 * params, and only when the service callback holds a callback.
	 */
	public void loadVillageById(int x, int y) {
		VillageAsyncService villageService = AsyncServiceFactory
				.getVillageAsyncService(new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel<VillageEntity> viewAndModel =new ViewAndModel<VillageEntity>(
									VillageFragment.class, (VillageEntity) result);
							viewAndModel.forceNewScreen=true;
							
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		villageService.load(x, y);
	}

	/**
	 * Updates the views affected by the choose realm operation.
	 * 
	 * @param views The supported views.
	 */
	public final void updateRealmViews(Map<String, Map<String, String>> views) {
		// The service result goes to updateListener with a null bundle.
		ZendaZoAsyncService zendaZoAsyncService = AsyncServiceFactory.createAsyncService(
				ZendaZoAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.onViewResult(result, null);
					}
				});
		zendaZoAsyncService.updateViews(views);
	}

	/**
	 * Buy diamonds link
	 */
	@Override
	public void buyDiamonds() {
		PremiumBuyDiamondsAsyncService premiumBuyDiamondsAsyncService =
				AsyncServiceFactory.createAsyncService(
					PremiumBuyDiamondsAsyncService.class,
					new AbstractAsyncServiceCallback(controllerCallback) {

						@Override
						public <E extends Serializable> void onServiceResult(
								E result) {
							ViewAndModel<PremiumBuyDiamondsEntity> viewAndModel =null;
							// The configured store picks the view: VIBER opens
							// PremiumBuyDiamondsView, and every other store opens
							// PremiumBuyDiamondsView2, both with the same entity.
							if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.VIBER))
								viewAndModel = new ViewAndModel<PremiumBuyDiamondsEntity>(
										PremiumBuyDiamondsView.class, (PremiumBuyDiamondsEntity) result);
							else
								viewAndModel = new ViewAndModel<PremiumBuyDiamondsEntity>(
										PremiumBuyDiamondsView2.class, (PremiumBuyDiamondsEntity) result);
							callback.onViewAndModel(viewAndModel);
						}
					});
		// The request carries whether the device has a Google account and the store's payment
		// provider id.
		premiumBuyDiamondsAsyncService.load(PelriRelV6App.hasGoogleAccount(),
				ReleaseConfigurations.store.paymentProviderId);
	}

	/**Open profile fragment with the specified tab (0 to 3)
	 */
	@Override
	public void openProfileTab(int tab) {
		// Only tabs 0 to 3 pass; for example, 4 or -1 returns without loading the profile.
		if (tab >= 4 || tab < 0)
			return;

		Bundle args = new Bundle();
		// The chosen tab and the own-profile flag reach ProfileTabsFragment once the player's
		// profile has loaded.
		args.putInt("arg_selected_tab", tab);
		args.putBoolean("is_own_profile", true);
		ProfileAsyncService profileService = AsyncServiceFactory
				.createAsyncService(
						ProfileAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								ProfileTabsFragment.class, args).setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN));
		profileService.loadMyProfile();
	}

    /**
     * Creates the view and passes entity and params to it.
     *
     * @param viewClassName
     *            - the name of the view that should be displayed.</br>
     * @param model
	 *            E - the model.
     * @param bundle
     *            - Any params that might be needed to be passed to the view.
     */
    public final <E extends Serializable> void showView(
            String viewClassName, E model, Bundle bundle) {
        // The view is named by class name and forceNewScreen is left at its default, unlike the
        // village and map openers.
        ViewAndModel<E> viewAndModel = new ViewAndModel<E>(viewClassName,
                model, bundle);
        controllerCallback.onViewAndModel(viewAndModel);
    }

    @Override
    public final void clearUpdateListener(){
    	// Only a listener already set is replaced with one that logs; a listener that was never
    	// set stays null.
    	if (updateListener!=null){
    		updateListener=new MapController.ViewResultListener() {
    			
    			@Override
    			public <E extends Serializable, C extends Controller> void onViewResult(
    					Object update, Bundle param) {
    				Log.d("iolog1", "Canceled update handeled");			
    			}
    		};
    	}
	}
    
    public final void loadBuildScreen(int networkId, Class<? extends BuildScreenView> dialogClass){
    		// The loaded build screen data for networkId is shown in the given dialog class
    		// through a view callback wrapping controllerCallback.
    		BuildScreenAsyncService buildScreenService = AsyncServiceFactory.getBuildScreenService(
    				new AsyncServiceCallbackForView(controllerCallback,dialogClass));	
    	  	buildScreenService.load(networkId);    		
    }

	/*
	 * A controller is a ScreenNavigator too: each navigator call below is answered by the
	 * controller method that it stands for, as Presenter answers the controller calls.
	 */

	@Override
	public final void onCreateState(Bundle argsToReturn) {
		// onCreateState feeds refresh and onSaveState feeds init, and both are empty here, so this
		// pair has no effect unless a subclass overrides those hooks.
		refresh(argsToReturn);
	}

	@Override
	public final void onSaveState(Bundle outState) {
		init(outState);
	}

	@Override
	public final void onKeyboardHidden() {
		// Hiding the soft keyboard starts the diamond purchase load.
		buyDiamonds();
	}

	@Override
	public final void openMapPosition(int x, int y) {
		openMap(x, y);
	}

	@Override
	public final void loadProfile2(int type) {
		// The type goes through openProfileTab's range check, so values outside 0 to 3 do nothing.
		openProfileTab(type);
	}

	@Override
	public final void doActivateBeginnerProtection(boolean isAttackingBack) {
		activateBeginnerProtection(isAttackingBack);
	}

	/**
	 * The listener is kept as a view result listener that hands each result on to it.
	 */
	@Override
	public final void setUpdateListener(final HoldingsController.HoldingsResultListener listener) {
		// A null listener leaves viewListener null, so updateListener becomes null rather than a
		// logging listener.
		MapController.ViewResultListener viewListener = null;
		if (listener != null) {
			viewListener = new MapController.ViewResultListener() {
				@Override
				public <E extends Serializable, C extends Controller> void onViewResult(Object result, Bundle args) {
					// The arguments are handed on in reverse order, the bundle first and the
					// result second.
					listener.onResult(args, result);
				}
			};
		}
		setUpdateListener(viewListener);
	}

	@Override
	public final void resetUpdateListener() {
		clearUpdateListener();
	}

	@Override
	public final void setNavigationListener(AsyncCallListener navigationListener) {
		// From here on the navigation listener, wrapped by ServiceCallbackTarget.of, receives
		// every view and async signal.
		setCallback((ControllerCallback) ServiceCallbackTarget.of(navigationListener));
	}

	@Override
	public final void initListener() {
		// Discards the current callback in favour of the logging one.
		setCancelCallback();
	}

	@Override
	public final void runReward() {
		claimReward();
	}
}
