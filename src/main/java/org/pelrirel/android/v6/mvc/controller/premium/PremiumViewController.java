/*
 * Turns requests for premium screens into view and model pairs for the screen layer. Each load
 * method builds an async service through AsyncServiceFactory, attaching an
 * AbstractAsyncServiceCallback built from the inherited controllerCallback, and then starts one
 * request on it. When a result arrives, the callback casts it to the entity type its target view
 * expects. It then wraps the view class, the entity and the caller's Bundle in a ViewAndModel and
 * passes that to its callback field. openMapSearch is the one path that makes no request and
 * delivers its pair at once through controllerCallback.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.ResourceCasketsAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.donate.DiamondsDonationAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.WelbeRixAsyncService;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;
import org.pelrirel.android.v6.mvc.view.premium.HolidayProtectionView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumActivateView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView2;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumIncomeView;
import org.pelrirel.android.v6.mvc.view.premium.ResourceCasketsView;
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;
import org.pelrirel.android.v6.mvc.view.premium.VacationModView;
import org.pelrirel.android.v6.mvc.view.premium.donate.DiamondsDonateView;
import org.pelrirel.android.v6.mvc.view.premium.transfer.WelbeRixTabsView;

/**
 * Declared final. All delivery goes through the controllerCallback it inherits from
 * BaseController, so that callback must be set before any of these methods are called.
 */
public final class PremiumViewController extends BaseController {
    /**
     * The args Bundle is captured by the anonymous callback and passed on untouched, so the view
     * later sees the same arguments the caller gave here.
     */
    public final void loadDiamondsDonation(Bundle args) {
        DiamondsDonationAsyncService service = AsyncServiceFactory.createAsyncService(
                DiamondsDonationAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // When the callback is null, the result is dropped and no view is shown;
                        // nothing is retried.
                        if (callback != null) {
                            // The unchecked cast throws ClassCastException if the service returns
                            // anything but a DiamondsDonateEntity.
                            ViewAndModel<DiamondsDonateEntity> viewAndModel = new ViewAndModel
                                    <>(DiamondsDonateView.class, (DiamondsDonateEntity) result, args);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        // The request starts only after the callback has been attached through the factory, so a
        // fast reply cannot arrive before there is a handler for it.
        service.load();
    }

    /**
     * Unlike the other loaders, this one keeps the result's static type, so WelbeRixTabsView
     * receives a ViewAndModel typed as Serializable.
     */
    public final void loadWelbeRix(final Bundle args) {
        WelbeRixAsyncService service = AsyncServiceFactory.createAsyncService(
                WelbeRixAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // The result is passed uncast as Serializable, so
                            // WelbeRixTabsView gets whatever type the server returned.
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel
                                    <>(WelbeRixTabsView.class, result, args);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        // The request is started with loadGet rather than load.
        service.loadGet();
    }

    /**
     * PremiumAsyncService also backs loadHoliday, loadPremium and loadPremiumHome. Each call
     * creates a fresh service instance, and the method called on it decides which data comes back.
     */
    public final void loadVacation(final Bundle args) {
        PremiumAsyncService service = AsyncServiceFactory.createAsyncService(
                PremiumAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<VacantionModEntity> vam = new ViewAndModel
                                    <VacantionModEntity>(
                                    VacationModView.class,
                                    (VacantionModEntity) result, args);
                            callback.onViewAndModel(vam);
                        }
                    }
                });
        // This request has to yield a VacantionModEntity, or the cast in the callback fails.
        service.loadVacantion();
    }

    /**
     * Same pattern as loadVacation, except that the result is treated as a HolidayProtectionEntity
     * and shown in HolidayProtectionView.
     */
    public final void loadHoliday(final Bundle args) {
        PremiumAsyncService service = AsyncServiceFactory.createAsyncService(
                PremiumAsyncService.class, new AbstractAsyncServiceCallback
                        (controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E
                                                                                       result) {
                        if (callback != null) {
                            ViewAndModel<HolidayProtectionEntity> vam = new
                                    ViewAndModel<>
                                    (HolidayProtectionView.class, (HolidayProtectionEntity) result,
                                            args);
                            callback.onViewAndModel(vam);
                        }
                    }
                });
        // Only the method called here differs from loadVacation; the service class and the
        // callback wiring are the same.
        service.loadHoliday();
    }

    /**
     * Routes the premium activate or extend data to PremiumActivateView.
     */
    public final void loadPremium(final Bundle args) {
        PremiumAsyncService service = AsyncServiceFactory.createAsyncService
                (PremiumAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<PremiumActivateExtendEntity> vam = new ViewAndModel<>
                                    (PremiumActivateView.class, (PremiumActivateExtendEntity) result,
                                            args);
                            callback.onViewAndModel(vam);
                        }
                    }
                });
        service.loadPremium();
    }

    /**
     * The only loader whose target view depends on build configuration rather than being fixed.
     */
    public final void loadBuyDiamonds(final Bundle args) {
        PremiumBuyDiamondsAsyncService service = AsyncServiceFactory.createAsyncService
                (PremiumBuyDiamondsAsyncService.class, new AbstractAsyncServiceCallback
                        (controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // The pair is built, and the cast is done, before the null check, so a
                        // wrong result type throws here even when no callback is set.
                        ViewAndModel<PremiumBuyDiamondsEntity> vam;
                        // The view is picked by comparing the configured store with Store.VIBER.
                        // For example, a build whose store is VIBER gets PremiumBuyDiamondsView,
                        // and any other store gets PremiumBuyDiamondsView2.
                        if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.VIBER)) {
                            vam = new
                                    ViewAndModel<PremiumBuyDiamondsEntity>(
                                    PremiumBuyDiamondsView.class,
                                    (PremiumBuyDiamondsEntity) result, args);
                        } else {
                            vam = new
                                    ViewAndModel<PremiumBuyDiamondsEntity>(
                                    PremiumBuyDiamondsView2.class,
                                    (PremiumBuyDiamondsEntity) result, args);
                        }
                        // Both branches hand the same entity and arguments to the callback; only
                        // the view class differs.
                        if (callback != null) {
                            callback.onViewAndModel(vam);
                        }
                    }
                });
        // The request is parameterised by whether the device has a Google account and by the
        // payment provider id of the configured store. This lets the service ask for offers that
        // fit this build and device.
        service.load(PelriRelV6App.hasGoogleAccount(),
                ReleaseConfigurations.store.paymentProviderId);
    }

    /**
     * Shares PreniumIncomeAsyncService with loadFortyEightHoursIncome. This method calls
     * loadTenHoursIncome and shows the result in TenHoursIncomeView.
     */
    public final void loadTenHoursIncome(final Bundle args) {
        PreniumIncomeAsyncService service = AsyncServiceFactory.createAsyncService
                (PreniumIncomeAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public final <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    ViewAndModel<TenHoursIncomeEntity> vam = new ViewAndModel<>
                                            (TenHoursIncomeView.class, ((TenHoursIncomeEntity)
                                                    result), args);
                                    callback.onViewAndModel(vam);
                                }
                            }
                        });
        service.loadTenHoursIncome();
    }

    /**
     * The forty-eight-hour variant sends its FortyEightHoursIncomeEntity to PremiumIncomeView, not
     * to a view named after the entity.
     */
    public final void loadFortyEightHoursIncome(final Bundle args) {
        PreniumIncomeAsyncService service = AsyncServiceFactory.createAsyncService
                (PreniumIncomeAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public final <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    ViewAndModel<FortyEightHoursIncomeEntity> vam = new
                                            ViewAndModel<>(PremiumIncomeView.class,
                                            ((FortyEightHoursIncomeEntity) result), args);
                                    callback.onViewAndModel(vam);
                                }
                            }
                        });
        // The service method name is used exactly as declared on PreniumIncomeAsyncService.
        service.loadForthyEightHoursIncome();
    }

    /**
     * Routes resource casket data from ResourceCasketsAsyncService to ResourceCasketsView.
     */
    public final void loadCaskets(final Bundle args) {
        ResourceCasketsAsyncService service = AsyncServiceFactory.createAsyncService
                (ResourceCasketsAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public final <E extends Serializable> void onServiceResult(E
                                                                                               result) {
                                if (callback != null) {
                                    ViewAndModel<ResourceCasketsEntity> vam = new ViewAndModel<>
                                            (ResourceCasketsView.class,
                                                    (ResourceCasketsEntity) result,
                                                    args);
                                    callback.onViewAndModel(vam);
                                }
                            }
                        });
        // As in the other loaders, loading starts only after the callback is in place.
        service.loadCaskets();
    }

    /**
     * Opens the map search view.
     */
    public final void openMapSearch(final Bundle arguments) {
        // The arguments are copied into a new Bundle, so adding the origin marker below never
        // changes the caller's Bundle.
        Bundle args = new Bundle();
        // A null arguments Bundle is accepted; the view then gets only the origin marker.
        if (arguments != null) {
            args.putAll(arguments);
        }
        // The marker is put after putAll, so the fixed value 2 replaces any arg_from the caller
        // passed.
        args.putInt("arg_from", 2);
        // Makes no request: MapSearchFragment opens at once with a null model and the caller's
        // arguments plus the origin marker.
        ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<>(
                MapSearchFragment.class, null, args);
        // Delivered synchronously, before this method returns, and directly through
        // controllerCallback rather than through a service callback.
        controllerCallback.onViewAndModel(viewAndModel);
    }

    /**
     * Routes the premium home data to PremiumHomeView, using its own instance of
     * PremiumAsyncService.
     */
    public final void loadPremiumHome(final Bundle args) {
        PremiumAsyncService service = AsyncServiceFactory.createAsyncService
                (PremiumAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<PremiumHomeEntity> vam = new ViewAndModel<>
                                    (PremiumHomeView.class, (PremiumHomeEntity) result, args);
                            callback.onViewAndModel(vam);
                        }
                    }
                });
        // The home screen data comes from loadPremiumHomeView, separate from the activate data
        // fetched by loadPremium.
        service.loadPremiumHomeView();
    }
}
