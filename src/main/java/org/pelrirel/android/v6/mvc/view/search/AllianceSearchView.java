/*
 * Alliance search screen: typed text triggers an alliance search, and tapping an alliance result
 * acts on the "search_alliances_from" value in the view's params. The params are cloned on each
 * text change, so the tap handler can add the chosen id and name without writing into the original
 * Bundle.
 */
package org.pelrirel.android.v6.mvc.view.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchBaseView;

public class AllianceSearchView extends MapSearchBaseView {

	private Bundle searchArgs;

	@Override
	protected final void onSearchTextChanged(String str) {
		controller.searchAlliances(str);
		if (params != null) {
			searchArgs = (Bundle) params.clone();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Serializable obj = (Serializable) parent.getItemAtPosition(position);
		if (obj instanceof MapSearchPlayersAndAlliancesEntity.AlliancesItem) {
			MapSearchPlayersAndAlliancesEntity.AlliancesItem item = (MapSearchPlayersAndAlliancesEntity.AlliancesItem) obj;
			int allianceId = item.getId();
			String name = item.getName();
			if (searchArgs == null) {
				searchArgs = new Bundle();
			}
			searchArgs.putInt("PLAYER_ID", allianceId);
			searchArgs.putString("PLAYER_NAME", name);

			// screen the alliance search was opened from
			int from = searchArgs.getInt("search_alliances_from");

			if (from == 1) {
				controller.selectAllianceByName(name);
			}
			if (from == 2) {
				searchArgs.putInt("attack_holding_type", 22);
				controller.openWithTarget(searchArgs);
			}
			if (from == 3) {
				controller.selectAlliance(allianceId, params);
			}
		}
	}

	@Override
	public final void onArgsReceived(Bundle params) {
		super.onArgsReceived(params);
		if (params.containsKey("search_alliances_from") &&
		params.getInt("search_alliances_from") == 3) {
			openDispatcher();
			super.closeViewIfIdle();
		}
	}
}
