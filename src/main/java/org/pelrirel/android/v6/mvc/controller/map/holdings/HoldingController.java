/*
 * Handles destroying one of the player's holdings and what the user sees afterwards.
 * destroyHolding sends the request; a reply that is an error or carries a type 8 message goes to
 * updateListener. Otherwise the string holding id is compared with the current settlement id. On a
 * match the village is reloaded, optionally followed by personal missions; if not, either personal
 * missions open or refreshListener refreshes the screen. The village and missions loads are
 * separate async requests whose views arrive through callback, and updateListener and
 * refreshListener come from RefreshableController.
 */
package org.pelrirel.android.v6.mvc.controller.map.holdings;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.RefreshableController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.personal.possesions.MyHoldingDialogService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.util.NameUtils;

public final class HoldingController extends RefreshableController {

    public final void destroyHolding(final String holdingId, int destroyId,
            final boolean shouldGoToMyMissions) {

        // The request goes out by destroyId alone; holdingId is used only after the reply, to
        // decide what to reload.
        MyHoldingDialogService asyncService = AsyncServiceFactory.createAsyncService(
                MyHoldingDialogService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // Unlike the other callbacks here, this one checks updateListener rather
                        // than callback, and a null result is ignored without any refresh.
                        if (updateListener != null && result != null) {
                            // The cast assumes a MessageEntity reply; such replies are passed to
                            // updateListener as they are, and no reload follows.
                            if (AbstractView.hasErrorMessage((MessageEntity) result)
                                    || AbstractView.hasMessageOfType((MessageEntity) result, new int[] {8})) {
                                updateListener.onViewResult(result, null);
                            } else {
                                // the destroyed holding was the current village: reload it
                                final int destroyedHoldingId = NameUtils
                                        .holdingIdToInt(holdingId);
                                if (destroyedHoldingId == PelriRelV6App.getSettlementId()) {
                                    showCurrentVillage(shouldGoToMyMissions);
                                } else {
                                    if (shouldGoToMyMissions) {
                                        openPersonalMissions();
                                    } else {
                                        // With no missions to open, the screen is refreshed
                                        // through refreshListener with a null argument.
                                        refreshListener.onRefresh(null);
                                    }
                                }
                            }
                        }
                    }
                });
        asyncService.destroy(destroyId);
    }

    protected final void showCurrentVillage(final boolean shouldGoToMyMissions) {
        VillageAsyncService asyncService = AsyncServiceFactory
                .getVillageAsyncService(new AbstractAsyncServiceCallback(controllerCallback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // The village view is delivered first, and the missions load starts
                            // only after it, so MissionsView follows VillageFragment.
                            ViewAndModel<VillageEntity> vam = new ViewAndModel<VillageEntity>(
                                    VillageFragment.class, (VillageEntity) result);
                            callback.onViewAndModel(vam);
                            if (shouldGoToMyMissions) {
                                openPersonalMissions();
                            }
                        }
                    }
                });
        asyncService.loadCurrentVillage();
    }

    /**
     * Same as AnnexController.openPersonalMissions: the alliance flag is read when the missions
     * arrive and passed to MissionsView.
     */
    public final void openPersonalMissions() {
        MissionsPersonalService asyncService = AsyncServiceFactory
                .createAsyncService(
                        MissionsPersonalService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    boolean hasAlliance = PelriRelV6App.hasAlliance();
                                    Bundle extras = new Bundle();
                                    extras.putBoolean("hasAlliance", hasAlliance);
                                    ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
                                            MissionsView.class, result, extras);
                                    callback.onViewAndModel(vam);
                                }
                            }
                        });
        asyncService.loadPersonalMissions();
    }
}
