/*
 * Searches alliances on the map-search screen and acts on a picked alliance according to
 * search_alliances_from in the screen's params. requestSearch asks the controller for matching
 * alliances and keeps a copy of the params in savedParams. onItemClick writes the chosen
 * alliance's id and name into that copy. Then origin 1 loads its ranking, origin 2 closes the view
 * to hand the copy back, and origin 3 opens the standing screen. When applyParams receives origin
 * 3, it calls openDispatcher and closes the view at once.
 */
package app.map.search;

import org.pelrirel.android.v6.mvc.controller.map.search.MapSearchPlayersAndAlliancesController;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import app.callbacks3.MapSearchAlliancesDetailsCallback;
import app.callbacks3.SetStandingCallback;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.SetStandingAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersAndAlliancesService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAndAlliancesView;

public class AllianceSearchFragment extends MapSearchPlayersAndAlliancesView {

    /**
     * Copy of the params taken at search time; onItemClick and getViewParams read
     * search_alliances_from from it.
     */
    public Bundle savedParams;

    @Override
    public final void requestSearch(String search) {
        ((MapSearchPlayersAndAlliancesController) controller).searchAlliances(search);
        if (params != null) {
            // Cloned so that the PLAYER_ID and PLAYER_NAME written on a pick do not end up in the
            // live params.
            savedParams = (Bundle) params.clone();
        }
    }

    @Override
    public final void applyParams(Bundle params) {
        super.applyParams(params);
        if (params.containsKey("search_alliances_from")) {
            int from = params.getInt("search_alliances_from");
            if (from == 3) {
                openDispatcher();
                closeView();
            }
        }
    }

	@Override
	public final void onItemClick(AdapterView<?> adp, View v, int selectedIndex, long arg) {
		Serializable item = (Serializable) adp.getItemAtPosition(selectedIndex);
		if (item instanceof MapSearchPlayersAndAlliancesEntity.AlliancesItem) {
			MapSearchPlayersAndAlliancesEntity.AlliancesItem itemA = (MapSearchPlayersAndAlliancesEntity.AlliancesItem) item;
			int playerID = itemA.getId();
			String playerName = itemA.getName();
			// Without a prior search this is a fresh Bundle with no search_alliances_from, so
			// getInt gives 0 and none of the branches below runs; only the id and name are kept.
			if (savedParams == null) {
				savedParams = new Bundle();
			}
			savedParams.putInt("PLAYER_ID", playerID);
			savedParams.putString("PLAYER_NAME", playerName);
            int from = savedParams.getInt("search_alliances_from");
            if (from == 1) {
                ((MapSearchPlayersAndAlliancesController) controller).loadRankingAllaices(playerName);
            }
            if (from == 2) {
				// Marks the result for the caller with attack holding type 22, next to the
				// alliance id and name.
				savedParams.putInt("attack_holding_type", 22);
				// The closing view's params (getViewParams) go back to the caller.
				closeView();
			}
			if (from == 3) {

				// The standing screen gets the live params, not savedParams with the ids put
				// above.
				((MapSearchPlayersAndAlliancesController) controller).openSetStanding(playerID, params);
			}
		}
	}

	/**
	 * After a pick for the caller (search_alliances_from 2) the caller gets savedParams with the
	 * chosen alliance's id and name.
	 */
	@Override
	public final Bundle getViewParams() {
		if (savedParams != null && savedParams.getInt("search_alliances_from") == 2) {
			return savedParams;
		}
		// Other origins, or no saved params, fall back to the base view params.
		return super.getViewParams();
	}
}
