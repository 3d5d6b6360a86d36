/*
 * Lists player search results through the AbstractListView hooks. getItems supplies the model's
 * results array, getListItemViewLayoutId names the row layout, and prepareItem fills each row with
 * a bold name, a bracketed alliance and formatted points. Tapping a row opens the global map at
 * that player's x and y coordinates. The footer's new-search button disables itself and then asks
 * the controller for a new search.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.search.MapSearchPlayersResultController;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class MapSearchPlayersView
		extends
		AbstractListView<MapSearchPlayersEntity, MapSearchPlayersResultController, MapSearchPlayersEntity.SearchResultsItem> {

	@Override
	protected void prepareItem(View view, int position,
			MapSearchPlayersEntity.SearchResultsItem item) {

		TextView name = (TextView) view.findViewById(R.id.player_name);
		// A null typeface with Typeface.BOLD keeps the default font family and only makes it bold.
		name.setTypeface(null, Typeface.BOLD);
		TextView alliance = (TextView) view.findViewById(R.id.player_alliance);
		alliance.setTypeface(null, Typeface.BOLD);
		TextView points = (TextView) view.findViewById(R.id.player_points);
		String itemName = item.getName();
		name.setText(itemName);

		String allianceCheck = item.getAllianceName();
		// For example, an alliance named "North" is shown as "[North]".
		if (allianceCheck != null) {
			alliance.setText(CustomLocaleUtil.formatWithLocale("[%s]",
					allianceCheck));
		} else {
			// Set to empty rather than left alone, so the row shows no alliance whatever text the
			// view held before.
			alliance.setText("");
		}

		// Points go through the same NumberFormatter used elsewhere in map search, so the number
		// formats match.
		String netPoints = NumberFormatter.formatObject(item.getPoints());

		points.setText(netPoints);
	}

	@Override
	protected MapSearchPlayersEntity.SearchResultsItem[] getItems() {

		return model.getSearchResults();
	}

	@Override
	protected int getListItemViewLayoutId() {

		return R.layout.view_map_search_players_or_alliances_result_players_holder;
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	protected void dispatchListItemClick(View view, int position,
			MapSearchPlayersEntity.SearchResultsItem item) {

		// Only the coordinates are used; the position and view arguments are ignored.
		MapSearchPlayersEntity.SearchResultsItem currentPlayer = item;
		int playersX = currentPlayer.getX();
		int playersY = currentPlayer.getY();
		controller.openGlobalMapOnPosition(playersX, playersY);
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.map_search_results);
	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.view_map_search_players_or_alliances_result_footer;
	}

	@Override
	protected void setFooterListeners(View footer) {
		// Declared final so the click listener below can disable this same button.
		final Button newSearch = (Button) footer.findViewById(R.id.bNewSearch);
		newSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabling the button first stops further taps on it from calling newSearch
				// again.
				newSearch.setEnabled(false);
				controller.newSearch();
			}
		});
	}
}
