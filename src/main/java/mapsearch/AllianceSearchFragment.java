/*
 * Searches alliances by name and acts on the chosen result according to where the search was
 * opened from. search starts the lookup and snapshots the fragment's params into searchParams.
 * onItemClick then adds the alliance id and name and dispatches on search_alliances_from. Every
 * controller access here casts to AttackStep2Loader.
 */
package mapsearch;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import app.callbacks4.AllianceRankingCallback;
import app.callbacks4.AlliancesSearchAltCallback;
import app.callbacks4.AttackStep2Loader;
import app.callbacks4.SetStandingCallback;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.SetStandingAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersAndAlliancesService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.map.search.BaseSearchFragment;

public class AllianceSearchFragment extends BaseSearchFragment {

	/**
	 * Copy of params taken at each search. onItemClick creates an empty one if no search has
	 * copied it; search_alliances_from then reads as 0 and no branch runs.
	 */
	public Bundle searchParams;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Serializable item = (Serializable) parent.getItemAtPosition(position);
		if (item instanceof MapSearchPlayersAndAlliancesEntity.AlliancesItem) {
			MapSearchPlayersAndAlliancesEntity.AlliancesItem selectedAlliance = (MapSearchPlayersAndAlliancesEntity.AlliancesItem) item;
			int playerId = selectedAlliance.getId();
			String playerName = selectedAlliance.getName();
			if (searchParams == null) {
				searchParams = new Bundle();
			}
			// The alliance id and name are stored under the PLAYER_ID and PLAYER_NAME keys.
			searchParams.putInt("PLAYER_ID", playerId);
			searchParams.putString("PLAYER_NAME", playerName);
			int from = searchParams.getInt("search_alliances_from");
			// 1 loads the alliance's ranking by name, 2 continues an attack with holding type 22,
			// and 3 sets diplomatic standing by id.
			if (from == 1) {
				final AllianceRankingCallback loadAllianceRankingCallback = new AllianceRankingCallback(((AttackStep2Loader) controller).navigationListener);
				AsyncServiceFactory.<RankingAsyncService>createAsyncService(RankingAsyncService.class, loadAllianceRankingCallback).loadAlliance(playerName);
			}
			if (from == 2){
				searchParams.putInt("attack_holding_type",
						22);
				((AttackStep2Loader) controller)
						.loadAttackStep22(searchParams);
			}
			if (from == 3) {
                // This branch passes the original params, not searchParams with the selected
                // alliance added.
                final SetStandingCallback setStandingCallback = new SetStandingCallback(params, ((AttackStep2Loader) controller).navigationListener);
                AsyncServiceFactory.<SetStandingAsyncService>createAsyncService(SetStandingAsyncService.class, setStandingCallback).load(playerId);
            }
		}
	}

	@Override
	public final void search(String name) {
		final AlliancesSearchAltCallback loadSearchAClback = new AlliancesSearchAltCallback(((AttackStep2Loader) controller).navigationListener);
		AsyncServiceFactory.<MapSearchPlayersAndAlliancesService>createAsyncService(MapSearchPlayersAndAlliancesService.class, loadSearchAClback).searchAllaices(name);
		if (params != null) {
			// Cloning means the keys added on click go into the copy and leave params unchanged.
			searchParams = (Bundle) params.clone();
		}
	}

	@Override
	public final void restoreState(Bundle savedState) {
		super.restoreState(savedState);
		// Needs a non-null savedState. When the search was opened from 3, restoring hides the
		// keyboard and leaves the screen at once.
		if (savedState.containsKey("search_alliances_from")) {
			int from = savedState.getInt("search_alliances_from");
			switch (from) {
				case 3:
					hideKeyboard();
					navigateBack();
					break;
				default:
					break;
			}
		}
	}
}
