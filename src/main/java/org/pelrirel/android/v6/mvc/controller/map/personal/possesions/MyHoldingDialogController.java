/*
 * Loads the data that the player's own holdings need for destroy-confirmation dialogs or for
 * switching into a holding, with one asynchronous request per call. Each destroy method creates a
 * MyHoldingDialogService whose reply handler casts the result to the matching entity. It then
 * builds terrain parameters from the same terrainId, x and y and passes a DialogAndModel to the
 * inherited updateListener. visitHolding instead uses GlobalMapLoadService and passes a
 * ViewAndModel for VillageView to the inherited callback. Nothing is stored on the controller,
 * because every call makes a new service and a new handler.
 */
package org.pelrirel.android.v6.mvc.controller.map.personal.possesions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.DialogAndModel;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.map.destroy.DestroyDialogController;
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
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public class MyHoldingDialogController extends AbstractDialogController {
    /**
     * Requests colony-destruction data for the tile at (x, y). If the reply is null or no
     * updateListener is set, no dialog is produced.
     */
    public void showDestroyColonyDialog(final String terrainId, final int x, final int y) {
        MyHoldingDialogService service = AsyncServiceFactory.createAsyncService(
                MyHoldingDialogService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (updateListener != null && result != null) {
                            DestroyColonyEntity model = (DestroyColonyEntity) result;
                            Class<DestroyColonyDialog> dialog = DestroyColonyDialog.class;
                            // createTerrainParams is called once. The same Bundle goes into the
                            // DialogAndModel and is also the second argument of updateReceived, so
                            // the dialog and the listener see identical terrain parameters.
                            Bundle params = GlobalMapController.createTerrainParams(terrainId, x, y);
                            DialogAndModel<DestroyColonyEntity, DestroyDialogController> dAndM = new DialogAndModel<>(
                                    dialog, model, params);
                            updateListener.updateReceived(dAndM, params);
                        }
                    }
                });
        service.loadDestroyColonyInfo(terrainId, x, y);
    }

    /**
     * Follows the colony flow, but the reply must be a DestroyMilitaryPointEntity and the dialog
     * class is DestroyMilitaryPointDialog. Any other non-null reply type fails at the cast.
     */
    public void showDestroyMilitaryPointDialog(final String terrainId, final int x, final int y) {
        MyHoldingDialogService service = AsyncServiceFactory.createAsyncService(
                MyHoldingDialogService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (updateListener != null && result != null) {
                            DestroyMilitaryPointEntity model = (DestroyMilitaryPointEntity) result;
                            Class<DestroyMilitaryPointDialog> dialog = DestroyMilitaryPointDialog.class;
                            Bundle params = GlobalMapController.createTerrainParams(terrainId, x, y);
                            DialogAndModel<DestroyMilitaryPointEntity, DestroyDialogController> dAndM = new DialogAndModel<>(
                                    dialog, model, params);
                            updateListener.updateReceived(dAndM, params);
                        }
                    }
                });
        service.loadDestroyMillitaryPointInfo(terrainId, x, y);
    }

    /**
     * Follows the colony flow for a DestroyCommersialPointEntity reply, shown in
     * DestroyCommercialPointDialog, with the same null and listener checks.
     */
    public void showDestroyCommersialPointDialog(final String terrainId, final int x, final int y) {
        MyHoldingDialogService service = AsyncServiceFactory.createAsyncService(
                MyHoldingDialogService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (updateListener != null && result != null) {
                            DestroyCommersialPointEntity model = (DestroyCommersialPointEntity) result;
                            Class<DestroyCommercialPointDialog> dialog = DestroyCommercialPointDialog.class;
                            Bundle params = GlobalMapController.createTerrainParams(terrainId, x, y);
                            DialogAndModel<DestroyCommersialPointEntity, DestroyDialogController> dAndM = new DialogAndModel<>(
                                    dialog, model, params);
                            updateListener.updateReceived(dAndM, params);
                        }
                    }
                });
        service.loadDestroyCommersialPointInfo(terrainId, x, y);
    }

    /**
     * Switches to the holding named by the string holdingId and its type, then opens VillageView
     * with the reply cast to VillageEntity. A null reply is passed on as a null model, because
     * only callback is checked.
     */
    public void visitHolding(final String holdingId, int holdingType) {
        GlobalMapLoadService globalMapLoadService = AsyncServiceFactory
                .createAsyncService(GlobalMapLoadService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    ViewAndModel<VillageEntity> vAndM = new ViewAndModel<>(VillageView.class,
                                            (VillageEntity) result);
                                    callback.onResult(vAndM);
                                }
                            }
                        });
        globalMapLoadService.switchToVillage(holdingId, holdingType);
    }
}
