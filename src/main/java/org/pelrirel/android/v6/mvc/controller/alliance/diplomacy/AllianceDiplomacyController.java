/*
 * Drives the alliance diplomacy screen: loading and changing current relations, opening the
 * alliance search, and opening another alliance's page. loadCurrent and changeRelations both show
 * AllianceDiplomacyTabsView through callback, while openAlliance reports through updateListener
 * with the alliance id attached. openSearch is the only method that makes no service call. It
 * builds its ViewAndModel at once and passes it straight to controllerCallback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabsView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;

public final class AllianceDiplomacyController extends BaseController {

    public final void loadCurrent() {
        AllianceDiplomacyCurrentAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                AllianceDiplomacyCurrentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // has_rights starts false and takes the entity's hasRights only when
                            // the result is an AllianceDiplomacyCurrentEntity. For example, an
                            // entity with hasRights true gives has_rights=true in the Bundle, and
                            // any other result type gives false.
                            boolean canEdit = false;
                            if (result instanceof AllianceDiplomacyCurrentEntity) {
                                AllianceDiplomacyCurrentEntity entity = (AllianceDiplomacyCurrentEntity) result;
                                canEdit = entity.hasRights;
                            }
                            Bundle args = new Bundle();
                            args.putBoolean("has_rights", canEdit);
                            ViewAndModel viewAndModel = new ViewAndModel<E>(AllianceDiplomacyTabsView.class, result,
                                    args);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        asyncService.load();
    }

    public final void changeRelations(int allianceId, int relationId) {
        AllianceDiplomacyCurrentAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                AllianceDiplomacyCurrentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // This uses the two-argument ViewAndModel, so, unlike loadCurrent, no
                            // has_rights entry goes with the result after a relation change.
                            ViewAndModel viewAndModel = new ViewAndModel<E>(AllianceDiplomacyTabsView.class, result);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        asyncService.changeRelations(allianceId, relationId);
    }

    public final void openSearch() {
        Bundle args = new Bundle();
        // The model is null; only the Bundle, with search_alliances_from set to 3, goes to
        // MapSearchFragment.
        args.putInt("search_alliances_from", 3);
        ViewAndModel<?> viewAndModel = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
                MapSearchFragment.class, null, args);
        // No async callback exists here, so controllerCallback is used directly, with no null
        // check.
        controllerCallback.onViewAndModel(viewAndModel);
    }

    /**
     * allianceId is final so the anonymous callback can capture it and put it into the Bundle
     * under "allianceId", pairing the result with the alliance that was requested.
     */
    public final void openAlliance(final int allianceId) {
        RankingAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                RankingAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("allianceId", allianceId);
                        updateListener.onViewResult(result, bundle);
                    }
                });
        asyncService.openAlliance(allianceId);
    }
}
