/*
 * Drives the vacation-mode and diamond-purchase screens: each public method builds a service whose
 * callback wraps the reply in a ViewAndModel and hands it to the controller's inherited callback,
 * then fires the request. Two methods read or change the vacation state and show VacantionModView.
 * One loads the current village for VacationModeView, and one loads diamond offers of a given type
 * for PremiumBuyDiamondsView. No state is kept between calls, because each call makes its own
 * service and callback, so calls may overlap and their replies are delivered independently.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.premium.VacantionModView;

public class VacantionModController extends AbstractController {

    /**
     * Requests the vacation state. The reply must be a VacantionModEntity, since the cast in the
     * callback throws ClassCastException for any other type.
     */
    public void load() {
        PremiumAsyncService service = AsyncServiceFactory.createAsyncService(
                PremiumAsyncService.class, new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E result) {
                        // The controller's callback is read when the reply arrives, not when the
                        // request was made, so a reply that comes after the callback was cleared
                        // is dropped silently.
                        if (VacantionModController.this.callback != null) {
                            ViewAndModel<VacantionModEntity> viewAndModel = new ViewAndModel<VacantionModEntity>(
                                    VacantionModView.class,
                                    (VacantionModEntity) result);
                            VacantionModController.this.callback.onResult(viewAndModel);
                        }
                    }
                });
        // The request is issued last, once the callback above is attached to the service.
        service.loadVacantion();
    }

    /**
     * Asks the service to turn vacation mode on. The reply goes to the same VacantionModView as in
     * load, so the view gets the returned entity the same way as after load.
     */
    public void activateVacantion() {
        PremiumAsyncService service = AsyncServiceFactory.createAsyncService(
                PremiumAsyncService.class, new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E result) {
                        if (VacantionModController.this.callback != null) {
                            ViewAndModel<VacantionModEntity> viewAndModel = new ViewAndModel<VacantionModEntity>(
                                    VacantionModView.class,
                                    (VacantionModEntity) result);
                            VacantionModController.this.callback.onResult(viewAndModel);
                        }
                    }
                });
        service.activateVacantion();
    }

    /**
     * Fetches the current village rather than vacation data and pairs it with VacationModeView.
     * The service comes from a dedicated factory getter instead of createAsyncService.
     */
    public void loadVacationView() {
        VillageAsyncService villageService = AsyncServiceFactory
                .getVillageAsyncService(new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            final E result) {
                        if (VacantionModController.this.callback != null) {
                            ViewAndModel<VillageEntity> viewAndModel;
                            viewAndModel = new ViewAndModel<VillageEntity>(
                                    VacationModeView.class,
                                    (VillageEntity) result);
                            VacantionModController.this.callback.onResult(viewAndModel);
                        }
                    }
                });
        villageService.loadCurrentVillage();
    }

    /**
     * The type is passed unchanged to the service's load. The reply is cast to
     * PremiumBuyDiamondsEntity and shown in PremiumBuyDiamondsView.
     */
    public void buyDiamonds(int type) {
        PremiumBuyDiamondsAsyncService service = AsyncServiceFactory
                .createAsyncService(PremiumBuyDiamondsAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (VacantionModController.this.callback != null) {
                                    ViewAndModel<PremiumBuyDiamondsEntity> viewAndModel = new ViewAndModel<PremiumBuyDiamondsEntity>(
                                            PremiumBuyDiamondsView.class,
                                            (PremiumBuyDiamondsEntity) result);
                                    VacantionModController.this.callback.onResult(viewAndModel);
                                }
                            }
                        });
        service.load(type);
    }
}
