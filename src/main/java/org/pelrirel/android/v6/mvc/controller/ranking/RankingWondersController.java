/*
 * Handles the wonders ranking tab and the player, alliance and invite actions reached from it.
 * openWonder reopens RankingTabsFragment through callback with a tab index set. The other three
 * methods send their results to updateListener. Player answers are tagged with the requested id
 * under "userId" and alliance answers under "allianceId", the same keys RankingPlayersController
 * uses. Each call builds a fresh service and callback.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabsFragment;

public class RankingWondersController extends AbstractController {

    public void openWonder(final int wonderId) {
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                Bundle bundle = new Bundle();
                // Wonders results reopen the fragment on tab index 2, where the alliances
                // controller uses 1 and the players controller passes no tab.
                bundle.putInt("arg_selected_tab", 2);
                RankingWondersController.this.callback.onResult(new ViewAndModel(RankingTabsFragment.class, result, bundle));
            }
        });
        service.loadWonders(wonderId);
    }

    public void openPlayerInfo(final int personId) {
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                Bundle params = new Bundle();
                params.putInt("userId", personId);
                // For example, openPlayerInfo(7) delivers the result with "userId" = 7, so the
                // listener knows which player was requested even though the answer arrives
                // asynchronously.
                updateListener.updateReceived(result, params);
            }
        });
        service.openPlayer(personId);
    }

    public void openAllianceInfo(final int allianceId) {
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                Bundle params = new Bundle();
                params.putInt("allianceId", allianceId);
                // Same pattern as openPlayerInfo, with the alliance id under "allianceId".
                updateListener.updateReceived(result, params);
            }
        });
        service.openAlliance(allianceId);
    }

    public void invite(final int userId) {
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // Invite results carry a null bundle, so the listener gets no user id with them.
                updateListener.updateReceived(result, null);
            }
        });
        service.invite(userId);
    }
}
