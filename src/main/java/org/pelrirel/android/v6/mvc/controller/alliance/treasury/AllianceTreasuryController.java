/*
 * Presenter for the alliance treasury, where each public method builds a fresh async service
 * through AsyncServiceFactory with an anonymous callback and then fires one request. Answers take
 * one of two routes: openPlayer and invite pass the result to updateListener, while donate asks
 * callback to open DonateTab with the result. Both callback and updateListener are inherited
 * fields that are checked for null only when the answer arrives, so an answer that comes after
 * they are cleared is dropped. Resource is the Serializable holder of the gold, wood, iron and
 * stone amounts handed to donate.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury;

import java.io.Serializable;

import android.os.Bundle;

import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.AllianceTreasuryAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.DonateTab;

public final class AllianceTreasuryController extends BasePresenter {

    public static class Resource implements Serializable {
        private static final long serialVersionUID = 8302606151599413202L;

        private long gold;
        private long wood;
        private long iron;
        private long stone;

        public Resource(long gold, long wood, long iron, long stone) {
            this.gold = gold;
            this.wood = wood;
            this.iron = iron;
            this.stone = stone;
        }

    }

    /**
     * Loads the profile of the tapped player; the answer goes to updateListener with the id
     * under "userId", where the tab opens the player dialog.
     */
    public void openPlayer(final Integer playerId) {
        // Each call gets its own service and callback, so overlapping taps each get an answer
        // tagged with their own captured playerId.
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (updateListener != null) {
                            Bundle params = new Bundle();
                            // playerId is unboxed here, so it must be non-null for the answer to
                            // reach the listener.
                            params.putInt("userId", playerId);
                            updateListener.onResult(params, result);
                        }
                    }
                });
        service.openPlayer(playerId);
    }

    /** Donates the resources, then reopens the donate tab with the answer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void donate(Resource resource) {
        AllianceTreasuryAsyncService service = AsyncServiceFactory.createAsyncService(AllianceTreasuryAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // The arguments bundle is null, so the tab gets only the result as its
                            // model.
                            callback.openView(new NavigationRequest(DonateTab.class, result, null));
                        }
                    }
                });
        service.donate(resource);
    }

    /** Invites the player to the alliance; the answer goes to updateListener. */
    public void invite(int userId) {
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (updateListener != null) {
                            // Unlike openPlayer, no params bundle goes along, so the listener has
                            // only the result to tell this answer apart.
                            updateListener.onResult(null, result);
                        }
                    }
                });
        service.invite(userId);
    }
}
