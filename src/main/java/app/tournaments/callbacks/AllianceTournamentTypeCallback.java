/*
 * Navigates to TournamentFragment with the service result and a bundle. The bundle holds the
 * boolean fixed at construction under the key is_allianve+tournament_type.
 */
package app.tournaments.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import tournament.TournamentFragment;

/**
 * Opens TournamentFragment and flags whether the tournament type is alliance-based.
 */
public final class AllianceTournamentTypeCallback extends AbstractAsyncServiceCallback {
    public final boolean allianceTournament;

    public AllianceTournamentTypeCallback(ScreenNavigator.AsyncCallListener callback, boolean allianceTournament) {
        super(callback);
        this.allianceTournament = allianceTournament;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Only a null result is filtered out here; any non-null result, of any type, is sent on
        // without a cast.
        if (entity != null) {
            Bundle bundle = new Bundle();
            // The key is spelled exactly as the receiving side must read it; a differently spelled
            // key would find no value.
            bundle.putBoolean("is_allianve+tournament_type", allianceTournament);
            NavigationRequest request = new NavigationRequest(TournamentFragment.class, entity, bundle);
            callback.onResult(request);
        }
    }
}
