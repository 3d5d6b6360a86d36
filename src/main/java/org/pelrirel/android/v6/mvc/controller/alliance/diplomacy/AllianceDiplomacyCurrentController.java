/*
 * Covers the current-relations tab of alliance diplomacy and the screens reached from it. Most
 * methods create a service through AsyncServiceFactory, fire a request, and, when the answer
 * arrives, pass it on through one of two routes. It goes either to callback as a ViewAndModel
 * naming the view to open, or raw to updateListener with a params bundle. openAllianceSearch is
 * the one method that makes no request and answers at once. Answers are passed on uncast except
 * where a type check reads the rights flag.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabsView;
import org.pelrirel.android.v6.mvc.view.profile.OtherProfileTabHostView;
import app.map.search.AllianceSearchFragment;

public class AllianceDiplomacyCurrentController extends AbstractController {

    /**
     * Reloads current relations and opens AllianceDiplomacyTabsView with a has_rights flag in its
     * bundle.
     */
    public void reloadDiplomacy() {
        AllianceDiplomacyCurrentAsyncService service = AsyncServiceFactory.createAsyncService(
                AllianceDiplomacyCurrentAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // hasRights stays false for a null answer or any answer that is not an
                            // AllianceDiplomacyCurrentEntity. In that case the view still gets the
                            // answer, but with has_rights=false.
                            boolean hasRights = false;
                            if (result instanceof AllianceDiplomacyCurrentEntity) {
                                hasRights = ((AllianceDiplomacyCurrentEntity) result).getHasRights();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("has_rights", hasRights);
                            // Typed as Serializable because the answer is passed on without a
                            // cast, whatever its type.
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
                                    AllianceDiplomacyTabsView.class, result, bundle);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        service.load();
    }

    /**
     * Sends relationId for the alliance allianceId and shows the returned data in the tabs view.
     * No bundle is given, so no has_rights key is supplied on this path.
     */
    public void changeRelations(int allianceId, int relationId) {
        AllianceDiplomacyCurrentAsyncService service = AsyncServiceFactory.createAsyncService(
                AllianceDiplomacyCurrentAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
                                    AllianceDiplomacyTabsView.class,
                                    result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        service.changeRelations(allianceId, relationId);
    }

    /**
     * Opens AllianceSearchFragment immediately, without a service call, with a null model and only
     * search_alliances_from set to 3. callback is used directly, with no null check.
     */
    public void openAllianceSearch() {
        Bundle bundle = new Bundle();
        bundle.putInt("search_alliances_from", 3);
        ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<>(
                AllianceSearchFragment.class, null, bundle);
        callback.onResult(viewAndModel);
    }

    /**
     * params is final so the handler can capture it. It is forwarded unchanged as the bundle of
     * OtherProfileTabHostView together with the loaded profile.
     */
    public void openOtherProfile(int userId, final Bundle params) {
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
                ProfileAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
                                OtherProfileTabHostView.class,result,params);
                        callback.onResult(viewAndModel);
                    }
                });
        service.loadOtherProfile(userId);
    }
    /**
     * Opens no view itself: the RankingAsyncService answer goes to updateListener with a bundle
     * holding the requested id under the key allianceId. That way the id travels with the data it
     * was loaded for.
     */
    public void openAllianceInfo(final int allianceId) {
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        Bundle params = new Bundle();
                        params.putInt("allianceId",allianceId);
                        updateListener.updateReceived(result,params);
                    }
                });
        service.openAlliance(allianceId);
    }
}
