/*
 * Base for screen controllers. Each action builds an async service through AsyncServiceFactory
 * with a callback that receives the navigationListener current at call time. Results reach the UI
 * either as a NavigationRequest on that listener or through updateListener. setNavigationListener
 * must run before any method that dereferences the listener or hands it to a callback.
 * initListener and resetUpdateListener swap in canceled listeners so late results go nowhere.
 * tutorialService is optional, and tutorial calls are skipped while it is null.
 */
package app.controller;

import android.os.Bundle;

import app.globalmap.GlobalMapFragment;
import app.util.BundleFactory;
import app.map.holdings.HoldingsController;
import village.VillageFragment;

import java.io.Serializable;
import java.util.Map;

import app.shop.ui.ShopFragment;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.zendaZo.ZendaZoAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.LogoutAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.service.tutotial.TutorialService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.util.DeviceUtils;

import app.profile.ProfileTabsFragment;

public abstract class BaseScreenController implements ScreenNavigator {

    /**
     * Optional; every tutorial method checks it for null before use.
     */
    public TutorialService tutorialService;
    public AsyncCallListener navigationListener;
    /**
     * Receives in-place updates from loadCurrentVillage2 and updateRealmViews instead of a
     * navigation request.
     */
    public HoldingsController.HoldingsResultListener updateListener;

    @Override
    public void onCreateState(Bundle argsToReturn) {

    }

    @Override
    public void onSaveState(Bundle outState) {

    }

    @Override
    public void onKeyboardHidden() {
        // Hiding the keyboard starts a diamond purchase load using whether the device has a Google
        // account and the Google Play payment provider id; the result goes to DiamondsBuyCallback.
        PremiumBuyDiamondsAsyncService service = AsyncServiceFactory
                .createAsyncService(PremiumBuyDiamondsAsyncService.class, new DiamondsBuyCallback(navigationListener));
        service.load(PelriRelV6App.hasGoogleAccount(), ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId);
    }

    @Override
    public final void openMapPosition(int x, int y) {
        Bundle bundle = androidx.constraintlayout.core.IntPairBundles.of(x, y, "x", "y");
        // Only a ForkedViewController forwards its eternal-castle flag to the colony detail screen.
        // Other controllers send just x and y.
        if (this instanceof ForkedViewController) {
            // Bundle.getBoolean yields false when the key is absent, so a missing extra forwards
            // false.
            boolean isEternalCastle = ((ForkedViewController) this).extras.getBoolean("isEternalCastle");
            bundle.putBoolean("isEternalCastle", isEternalCastle);
        }
        NavigationRequest request =
                new NavigationRequest<>(GlobalMapFragment.class, null, bundle);
        // Pushed onto the back stack so going back returns to the current screen.
        request.addToBackStack = true;
        navigationListener.onResult(request);
    }

    @Override
    public final void setUpdateListener(HoldingsController.HoldingsResultListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Swaps a set update listener for one that only logs, so results that arrive later are ignored.
     */
    @Override
    public final void resetUpdateListener() {
        // When no listener was ever set, the field stays null rather than becoming a canceled
        // callback.
        if (updateListener != null)
            updateListener = new CanceledUpdateCallback();
    }

    @Override
    public void loadProfile2(int type) {
        // ProfileTabsFragment opens on the given tab as the user's own profile.
        AsyncServiceFactory
                .createAsyncService(ProfileAsyncService.class
                        , new AsyncServiceCallbackForView(navigationListener, ProfileTabsFragment.class, BundleFactory.create("arg_selected_tab", type, "is_own_profile", true))
                        .setMode(2)).loadMyProfile();
    }

    @Override
    public final void doActivateBeginnerProtection(boolean isAttackingBack) {
        // Without a tutorial service, beginner protection is not activated and nothing signals it.
        if (tutorialService != null) {
            tutorialService.doActivateBeginnerProtection(isAttackingBack);
        }
    }

    @Override
    public final void setNavigationListener(AsyncCallListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    @Override
    public final void initListener() {
        // Callbacks built before this call already received the previous listener reference; only
        // later calls use the canceled one.
        navigationListener = new CanceledNavigationListener();
    }

    public final void reloadVillage(Bundle bundle) {
        // The caller's bundle travels with the callback, so it is available when the current
        // village result arrives.
        AsyncServiceFactory.createAsyncService(VillageAsyncService.class,
                new VillageBundleCallback(bundle, navigationListener))
                .loadCurrentVillage();
    }


    public final void loadCurrentVillage2(final Bundle bundle) {
        AsyncServiceFactory.createAsyncService(VillageAsyncService.class,
                new AbstractAsyncServiceCallback(navigationListener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        // The updateListener field is read when the result arrives, not when the
                        // load starts, so a resetUpdateListener in between redirects the result.
                        updateListener.onResult(bundle, entity);
                    }
                }).loadCurrentVillage();
    }

    @Override
    public final void runCurrentStep() {
        if (tutorialService != null) {
            tutorialService.doCurrentStep();
        }
    }

    @Override
    public final void runReward() {
        if (tutorialService != null) {
            tutorialService.doReward();
        }
    }

    public final void logout(boolean followServerResponse, HoldingsController.HoldingsResultListener kffHost) {
        // The result is handled by LogoutCallback with both the navigation listener and kffHost.
        AsyncServiceFactory.createAsyncService(LogoutAsyncService.class,
                new LogoutCallback(navigationListener, kffHost)).load(followServerResponse);
    }

    public void loadPremiumHome(Bundle extras) {
        AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
                new PremiumHomeCallback(extras, navigationListener)).loadPremiumHomeView();
    }

    /**
     * Opens the given view class with the build-screen data for buildingId once loaded.
     */
    public final void loadBuildScreen(Class viewClass, int buildingId) {
        AsyncServiceFactory.getBuildScreenService(
                new AsyncServiceCallbackForView(navigationListener, viewClass)).load(buildingId);
    }

    public final void loadVillageUpdate(int x, int y, boolean isVillageChanged, AsyncCallListener callback) {
        Bundle bundle = new Bundle();
        // With isVillageChanged true the bundle holds is_partial_update=false,
        // is_village_changed=true and is_update=true; with false it holds only is_update=true.
        if (isVillageChanged) {
            bundle.putBoolean("is_partial_update", false);
            bundle.putBoolean("is_village_changed", true);
        }
        bundle.putBoolean("is_update", true);
        // An explicit callback takes precedence over navigationListener; passing null falls back
        // to the controller's listener.
        AsyncServiceCallbackForView serviceCallback = callback == null ? new AsyncServiceCallbackForView(navigationListener, VillageFragment.class, bundle)
                : new AsyncServiceCallbackForView(callback, VillageFragment.class, bundle);
        serviceCallback.setMode(3);
        serviceCallback.setUpdateCallbackOnResult(false);
        // The village at (x, y) is loaded and delivered to VillageFragment with the update flags
        // above.
        AsyncServiceFactory.getVillageAsyncService(serviceCallback).load(x, y);
    }

    public final void openVillageScreen(VillageEntity entity, Bundle bundle) {
        Bundle extras = new Bundle();
        // Only the presence of isBabySitter matters, not its value: a null bundle sets
        // send_register_and_device, and a bundle holding isBabySitter=false does not.
        if (bundle == null || !bundle.containsKey("isBabySitter"))
            extras.putBoolean("send_register_and_device", true);
        NavigationRequest<VillageEntity> request =
                new NavigationRequest(VillageFragment.class, entity, extras);
        request.addToBackStack = true;
        navigationListener.onResult(request);
    }

    public final void openResourcePacks(final int sub) {
        // sub is passed to ResourcePackCallback along with the listener for use when the packs
        // arrive.
        AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class
                , new ResourcePackCallback(sub, navigationListener)).loadResourcePacks();
    }

    public void openHotOffers() {
        AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                new AsyncServiceCallbackForView(navigationListener, ShopFragment.class))
                .loadHotOffers();
    }

    public final void updateRealmViews(final Map<String, Map<String, String>> realmsViews) {
        // Sends the realm view map to the service; the reply updates the current screen rather
        // than opening one.
        AsyncServiceFactory.createAsyncService(ZendaZoAsyncService.class,
                new AbstractAsyncServiceCallback(navigationListener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        // The bundle argument is null here, unlike loadCurrentVillage2; the
                        // listener is again read at result time.
                        updateListener.onResult(null, entity);
                    }
                }).updateViews(realmsViews);
    }
}
