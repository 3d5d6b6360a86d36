/*
 * Abstract base for presenters that also serves as their ScreenNavigator. Most of its methods
 * build an async service through AsyncServiceFactory, attach a callback made from the current
 * `callback` field, and start a load. When the result arrives, that callback either opens a view
 * through a NavigationRequest or hands the raw result to `updateListener`. Call setCallback and
 * setUpdateListener before starting loads. resetCallback and resetUpdateListener swap in Canceled*
 * objects in place of the live ones. The second half of the class maps each navigator method onto
 * the presenter method it stands for.
 */
package app.mvc.model;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import app.controller.ScreenNavigator;
import app.globalmap.GlobalMapFragment;
import app.map.holdings.HoldingsController;
import app.profile.ProfileTabsFragment;
import app.shop.ShopFragment;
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
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.ActivityDispatchRegistry;
import org.pelrirel.android.v6.util.DeviceUtils;

public abstract class BasePresenter implements ScreenNavigator {
    /**
     * Each service callback receives the value this field holds when its request is started, so
     * replacing the field later only affects requests started afterwards.
     */
    public PresenterCallback callback;
    /**
     * Optional; the tutorial methods below do nothing while it is null.
     */
    public TutorialService tutorialService;

    /**
     * The anonymous callbacks in loadVillageAndNotify and updateRealmViews read this field when
     * the result arrives, not when the load starts, so it must be non-null by then.
     */
    public HoldingsController.HoldingsResultListener updateListener;

    @Override
    public final void setCallback(PresenterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate2(Bundle outState) {
    }

    @Override
    public final void setUpdateListener(HoldingsController.HoldingsResultListener listener) {
        this.updateListener = listener;
    }

    @Override
    public final void doActivateBeginnerProtection(boolean deactivate) {
        if (tutorialService != null) {
            tutorialService.doActivateBeginnerProtection(deactivate);
        }
    }

    @Override
    public void loadBuyDiamonds() {
        // The result goes to a BuyDiamondsCallback wrapping the current callback; the service
        // receives the debug flag and the payment provider id of the configured store.
        PremiumBuyDiamondsAsyncService service = AsyncServiceFactory.createAsyncService(PremiumBuyDiamondsAsyncService.class, new BuyDiamondsCallback(callback));
        String simCountryCode = DeviceUtils.getSimCountryCode(PelriRelV6App.instance);
        boolean debug = PelriRelV6App.hasGoogleAccount();
        int storeType = ReleaseConfigurations.store.code;
        service.load(debug, ReleaseConfigurations.store.paymentProviderId);
    }

    @Override
    public final void resetCallback() {
        // Replaced rather than nulled, so later calls such as callback.openView in
        // openPositionScreen still have an object to call.
        callback = new CanceledPresenterCallback();
    }

    @Override
    public final void openPositionScreen(int x, int y) {
        Bundle bundle = androidx.constraintlayout.core.IntPairBundles.of(x, y, "x", "y");
        // The eternal-castle flag is copied from this presenter's own view arguments, and only
        // when it is a ViewPresenter.
        if (this instanceof ViewPresenter) {
            bundle.putBoolean("isEternalCastle", ((ViewPresenter) this).viewArguments.getBoolean("isEternalCastle"));
        }
        NavigationRequest request = new NavigationRequest<>(GlobalMapFragment.class, null, bundle);
        // The flag is carried on the request and acted on by whoever handles callback.openView.
        request.clearStack = true;
        callback.openView(request);
    }

    @Override
    public void onRestoreState(Bundle state) {
    }

    @Override
    public void showProfile(int tab) {
        Bundle arguments = androidx.documentfile.provider.BundlesAndRows.intAndBooleanBundle("arg_selected_tab", tab, "is_own_profile", true);

        // The profile view opens with the selected tab and the own-profile flag once loadMyProfile
        // returns.
        AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new AsyncServiceCallbackForView(callback, ProfileTabsFragment.class, arguments).setMode(2))
                .loadMyProfile();
    }

    @Override
    public final void doCurrentTutorialStep() {
        if (tutorialService != null) {
            tutorialService.doCurrentStep();
        }
    }

    @Override
    public final void doTutorialReward() {
        if (tutorialService != null) {
            tutorialService.doReward();
        }
    }

    @Override
    public final void resetUpdateListener() {
        // A listener is only swapped when one was set; a null listener stays null.
        if (updateListener != null) {
            updateListener = new CanceledUpdateListener();
        }
    }

    /*
     * A presenter is a ScreenNavigator too: each navigator call below is answered by the presenter
     * method that it stands for.
     */

    @Override
    public final void onCreateState(Bundle argsToReturn) {
        onCreate2(argsToReturn);
    }

    @Override
    public final void onSaveState(Bundle outState) {
        onRestoreState(outState);
    }

    @Override
    public final void onKeyboardHidden() {
        loadBuyDiamonds();
    }

    @Override
    public final void openMapPosition(int x, int y) {
        openPositionScreen(x, y);
    }

    @Override
    public final void loadProfile2(int type) {
        showProfile(type);
    }

    @Override
    public final void setNavigationListener(AsyncCallListener navigationListener) {
        setCallback(navigationListener);
    }

    @Override
    public final void initListener() {
        resetCallback();
    }

    @Override
    public final void runCurrentStep() {
        doCurrentTutorialStep();
    }

    @Override
    public final void runReward() {
        doTutorialReward();
    }

    /**
     * Loads the current village but opens no view: the given bundle and the loaded result are both
     * passed to updateListener.
     */
    public final void loadVillageAndNotify(final Bundle bundle) {
        AsyncServiceFactory
                .createAsyncService(VillageAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        updateListener.onResult(bundle, result);
                    }
                })
                .loadCurrentVillage();
    }

    public final void openVillageView(VillageEntity entity, Bundle arguments) {
        Bundle bundle = new Bundle();
        // The flag is added unless the arguments carry an "isBabySitter" key; its value is not
        // checked. With null arguments the flag is added, and with isBabySitter=false it is not,
        // because the key is present.
        if (arguments == null || !arguments.containsKey("isBabySitter")) {
            bundle.putBoolean("send register and device", true);
        }
        // The target class comes from ActivityDispatchRegistry, and the entity travels with the
        // request.
        NavigationRequest<VillageEntity> request = new NavigationRequest<VillageEntity>(ActivityDispatchRegistry.getVillageClass(), entity, bundle);
        request.clearStack = true;
        callback.openView(request);
    }

    public final void loadShopResourcePacks(int subtabId) {
        AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, new ResourcePacksCallback(subtabId, callback))
                .loadResourcePacks();
    }

    public final void loadVillageForBundle(Bundle arguments) {
        AsyncServiceFactory.createAsyncService(VillageAsyncService.class, new VillageCallback(arguments, callback))
                .loadCurrentVillage();
    }

    /**
     * When theCallback is non-null it receives the result instead of the presenter's own callback.
     */
    public final void updateVillage(int areaId, int villageId, boolean navigateToCity, PresenterCallback theCallback) {

        Bundle carryArguments = new Bundle();
        // With navigateToCity false, the bundle holds only is_update=true; with true, it also
        // marks a full update and a changed village.
        if (navigateToCity) {
            carryArguments.putBoolean("is_partial_update", false);
            carryArguments.putBoolean("is_village_changed", true);
        }
        carryArguments.putBoolean("is_update", true);

        AsyncServiceCallbackForView asyncServiceCallback = theCallback == null ?
                new AsyncServiceCallbackForView(callback, VillageView.class, carryArguments) :
                new AsyncServiceCallbackForView(theCallback, VillageView.class, carryArguments);

        // Both settings are applied before the service is created, so they are already in place
        // when load starts.
        asyncServiceCallback.setMode(3);
        asyncServiceCallback.setUpdateCallbackOnResult(false);

        AsyncServiceFactory.getVillageAsyncService(asyncServiceCallback)
                .load(areaId, villageId);
    }

    /**
     * The given listener goes to LogoutCallback alongside the presenter callback; updateListener
     * is not involved.
     */
    public final void logout(boolean forceLogout, final HoldingsController.HoldingsResultListener listener) {
        AsyncServiceFactory.createAsyncService(LogoutAsyncService.class, new LogoutCallback(callback, listener))
                .load(forceLogout);
    }

    public final void loadBuildScreen(Class destinationClass, int buildingId) {
        // The caller chooses which view class opens with the build-screen result.
        AsyncServiceFactory.getBuildScreenService(new AsyncServiceCallbackForView(callback, destinationClass))
                .load(buildingId);
    }

    public void loadPremiumHome(Bundle data) {
        // The caller's data bundle is handed to PremiumHomeCallback together with the current
        // callback.
        AsyncServiceFactory.createAsyncService(PremiumAsyncService.class, new PremiumHomeCallback(data, callback))
                .loadPremiumHomeView();
    }

    public void loadHotOffers2() {
        // The hot-offers result opens ShopFragment with no arguments.
        AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, new AsyncServiceCallbackForView(callback, ShopFragment.class))
                .loadHotOffers();
    }

    public final void updateRealmViews(Map<String, Map<String, String>> params) {
        AsyncServiceFactory.createAsyncService(ZendaZoAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public final <E extends Serializable> void onServiceResult(E result) {
                // Unlike loadVillageAndNotify, the listener gets a null bundle alongside the
                // result.
                updateListener.onResult(null, result);
            }
        }).updateViews(params);
    }
}
