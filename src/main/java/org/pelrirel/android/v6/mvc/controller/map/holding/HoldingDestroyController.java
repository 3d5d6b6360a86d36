/*
 * Opens game dialogs about tearing down the player's own holdings (colony, military point,
 * commercial point) and switches the view to a village. Each method builds a new service from
 * AsyncServiceFactory with an anonymous AbstractAsyncServiceCallback tied to controllerCallback,
 * then sends one request; the result is handled in onServiceResult rather than returned. The three
 * destroy methods wrap the loaded entity, together with a Bundle from MapController.createParams,
 * in a DialogDescriptor and pass it to updateListener. The village method instead hands a
 * ViewAndModel for VillageFragment to callback. No state is kept between calls.
 */
package org.pelrirel.android.v6.mvc.controller.map.holding;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.DialogDescriptor;
import org.pelrirel.android.v6.mvc.controller.RefreshableController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.map.holdings.HoldingController;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.service.map.personal.possesions.MyHoldingDialogService;
import org.pelrirel.android.v6.mvc.view.map.destroy.DestroyColonyDialog;
import org.pelrirel.android.v6.mvc.view.map.destroy.DestroyCommercialPointDialog;
import org.pelrirel.android.v6.mvc.view.map.destroy.DestroyMilitaryPointDialog;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/**
 * Has no fields of its own; every method reports through updateListener, callback and
 * controllerCallback, which come from RefreshableController.
 */
public final class HoldingDestroyController extends RefreshableController {

    /**
     * Returns nothing; the dialog appears only when onServiceResult runs, and a null entity or a
     * missing updateListener ends the request with no dialog shown.
     */
    public final void showDestroyColonyInfo(final String id, final int x , final int y) {
        MyHoldingDialogService service = AsyncServiceFactory.createAsyncService(
                MyHoldingDialogService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (updateListener != null && entity != null) {
                            // The params are rebuilt from the id and coordinates captured when the
                            // request was made, so the dialog names the same holding the request
                            // did; the same Bundle goes both inside the descriptor and alongside
                            // it to onViewResult.
                            Bundle params = MapController.createParams(id, x, y);
                            DialogDescriptor<DestroyColonyEntity, HoldingController> dialogDescriptor =
                                    new DialogDescriptor<>(DestroyColonyDialog.class, (DestroyColonyEntity) entity, params);
                            updateListener.onViewResult(dialogDescriptor, params);
                        }

                    }
                }
        );
        // The request is sent only after the callback has been wired into the service, so a
        // handler is in place for the result.
        service.loadDestroyColonyInfo(id, x, y);
    }

    /**
     * Follows the same flow as showDestroyColonyInfo and differs only in the service call and in
     * casting the result to DestroyMilitaryPointEntity for DestroyMilitaryPointDialog; a result of
     * another type would fail that cast.
     */
    public final void showDestroyMilitaryPointInfo(final String id, final int x, final int y) {
        MyHoldingDialogService service = AsyncServiceFactory.createAsyncService(
                MyHoldingDialogService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (updateListener != null && entity != null) {
                            Bundle params = MapController.createParams(id, x, y);
                            DialogDescriptor<DestroyMilitaryPointEntity, HoldingController> dialogDescriptor =
                                    new DialogDescriptor<>(DestroyMilitaryPointDialog.class,
                                            (DestroyMilitaryPointEntity) entity, params);
                            updateListener.onViewResult(dialogDescriptor, params);
                        }

                    }
                }
        );
        service.loadDestroyMillitaryPointInfo(id, x, y);
    }

    /**
     * Follows the same flow again, pairing DestroyCommersialPointEntity with
     * DestroyCommercialPointDialog.
     */
    public final void showDestroyCommercialPointInfo(final String id, final int x, final int y) {
        MyHoldingDialogService service = AsyncServiceFactory.createAsyncService(
                MyHoldingDialogService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (updateListener != null && entity != null) {
                            Bundle params = MapController.createParams(id, x, y);
                            DialogDescriptor<DestroyCommersialPointEntity, HoldingController> dialogDescriptor =
                                    new DialogDescriptor<>(DestroyCommercialPointDialog.class,
                                            (DestroyCommersialPointEntity) entity, params);
                            updateListener.onViewResult(dialogDescriptor, params);
                        }

                    }
                }
        );
        service.loadDestroyCommersialPointInfo(id, x, y);
    }

    /**
     * Unlike the destroy dialogs, this reports to callback rather than updateListener and opens a
     * full VillageFragment view; only callback is checked, so a null entity is passed on as the
     * model.
     */
    public final void showVillage(final String id, final int villageType) {
        GlobalMapLoadService service = AsyncServiceFactory.createAsyncService(
                GlobalMapLoadService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<>(
                                    VillageFragment.class, (VillageEntity) entity);
                            callback.onViewAndModel(viewAndModel);
                        }

                    }
                }
        );
        // villageType goes to the service unchanged; this method gives it no meaning of its own.
        service.switchToVillage(id, villageType);
    }
}
