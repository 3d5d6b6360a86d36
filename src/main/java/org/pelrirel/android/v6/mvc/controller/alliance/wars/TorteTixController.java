/*
 * Drives the wars screens through three requests, each on a new service and callback.
 * loadWarBattles2 fetches page 0 of a war's battles and opens BattlesView with the war id in a
 * bundle. loadWars opens WarsTabsView with the loaded entity. openAlliance passes its result and
 * the alliance id to updateListener instead of opening a view.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.wars.TorteTixAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.wars.WarBattlesAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.tortetix.BattlesView;
import org.pelrirel.android.v6.mvc.view.tortetix.WarsTabsView;

public final class TorteTixController extends BaseController {

    /**
     * warId is final so the callback can put it in the bundle as war_id; for war 7 the view gets
     * war_id = 7 along with the entity.
     */
    public final void loadWarBattles2(final int warId) {
        WarBattlesAsyncService service = AsyncServiceFactory.createAsyncService(WarBattlesAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        // The bundle is created inside the callback, after the reply arrives,
                        // unlike loadRalleNex, which builds its bundle before the request.
                        Bundle bundle = new Bundle();
                        bundle.putInt("war_id", warId);
                        if (callback != null) {
                            // The cast types the model for BattlesView; a null entity passes the
                            // cast unchanged.
                            ViewAndModel<WarBattlesEntity> viewAndModel = new ViewAndModel<WarBattlesEntity>(BattlesView.class, (WarBattlesEntity) entity, bundle);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        // Always asks for page 0; other pages go through
        // AllianceWarReportController.loadWarBattlesPage.
        service.loadWarBattles(warId, 0);
    }

    public final void loadWars() {
        TorteTixAsyncService service = AsyncServiceFactory
                .createAsyncService(TorteTixAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            // WarsTabsView is also the view
                            // AllianceWarIncomeController.receiveIncome opens after its request.
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(WarsTabsView.class, entity);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        service.load();
    }

    public final void openAlliance(final int allianceId) {
        RankingAsyncService rankingAsyncService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("allianceId", allianceId);
                        updateListener.onViewResult(entity, bundle);
                    }
                });
        rankingAsyncService.openAlliance(allianceId);
    }
}
