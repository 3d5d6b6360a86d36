/*
 * Handles the player list in the ranking screen and splits results between two sinks. loadTop and
 * loadMyRank reopen RankingTabsFragment through callback via getService, with no bundle. loadPage,
 * openPlayerInfo, invite and openAllianceInfo pass their results to updateListener. For a single
 * player or alliance, the result is tagged with the id that was asked for. openSearch opens player
 * search locally without a request.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabsFragment;
import app.map.search.PlayerSearchFragment;

public class RankingPlayersController extends RankingAbstractController {

    @Override
    public void loadMyRank() {
        RankingAsyncService service = getService();
        // loadPlayers takes no page argument, so which rows come back is left to the service.
        service.loadPlayers();
    }

    @Override
    public void loadTop() {
        // The top of the ranking is page 1, so paging starts at 1, not 0.
        getService().loadPlayersPage(1);
    }

    private RankingAsyncService getService() {
        return AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // Unlike the alliances controller, no "arg_selected_tab" bundle is attached, so
                // RankingTabsFragment gets no tab argument from this path.
                RankingPlayersController.this.callback.onResult(new ViewAndModel(RankingTabsFragment.class, result));
            }
        });
    }

    @Override
    public void loadPage(int page) {
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // Each page result goes to updateListener with a null bundle instead of through
                // callback, so paging never opens a new view itself.
                updateListener.updateReceived(result, null);
            }
        });
        service.loadPlayersPage(page);
    }

    @Override
    public void openSearch() {
        Bundle params = new Bundle();
        // Opens PlayerSearchView with a null model. The "arg_from" value is read by that view, so
        // keep the two in step.
        params.putInt("arg_from", 4);
        ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<>(PlayerSearchFragment.class, null, params);
        callback.onResult(viewAndModel);
    }

    /**
     * personId is final so the callback, which runs after this method returns, can still put it in
     * the bundle; for example, openPlayerInfo(42) delivers the result with "userId" = 42.
     */
    public void openPlayerInfo(final int personId) {
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                Bundle params = new Bundle();
                params.putInt("userId", personId);
                updateListener.updateReceived(result, params);
            }
        });
        service.openPlayer(personId);
    }

    public void invite(final int userId) {
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // The invite result goes to updateListener with a null bundle, so the receiver
                // gets no user id back and has only the result.
                updateListener.updateReceived(result, null);
            }
        });
        service.invite(userId);
    }

    /**
     * Opens the info of a player's alliance (tap on the alliance column); the answer goes to
     * updateListener with the id under "allianceId", as RankingWondersController.openAllianceInfo.
     */
    public void openAllianceInfo(final int allianceId) {
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                Bundle params = new Bundle();
                params.putInt("allianceId", allianceId);
                updateListener.updateReceived(result, params);
            }
        });
        service.openAlliance(allianceId);
    }
}
