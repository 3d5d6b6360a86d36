/*
 * Adapts a mixed list of Serializable entries for a list view. String entries become section
 * headers, UsersItem entries become player rows with name, bracketed alliance and formatted
 * points, and anything else is shown as an alliance row with name and member count. getView
 * inflates a fresh row for every found item instead of reusing convertView. convertView comes back
 * unchanged only when the position is past the list end or the entry is null.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class MapSearchPlayersAndAlliancesViewAdapter extends
		ArrayAdapter<Serializable> {
	private LayoutInflater layoutInflater;
	/**
	 * The same list given to super, read directly so the count and the rows follow the caller's
	 * list.
	 */
	private List<Serializable> items;

	public MapSearchPlayersAndAlliancesViewAdapter(Context context,
			List<Serializable> items) {
		super(context, 0, items);
		this.items = items;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Taken from the list on every call, so entries added to or removed from it show up after
		// the next refresh.
		int count = items.size();
		return count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		Serializable item = null;

		// An out-of-range position leaves item null, and convertView is returned as it came.
		if (items.size() > position) {
			item = items.get(position);
		}

		if (item != null) {
			if (item instanceof String) {
				String title = (String) item;
				view = layoutInflater.inflate(R.layout.list_item_section, null);
				view.setClickable(false);
				TextView sectionView = (TextView) view
						.findViewById(R.id.list_item_section_text);
				sectionView.setText(title);
			} else if (item instanceof MapSearchPlayersAndAlliancesEntity.UsersItem) {
				MapSearchPlayersAndAlliancesEntity.UsersItem player = (MapSearchPlayersAndAlliancesEntity.UsersItem) item;
				view = layoutInflater
						.inflate(
								R.layout.view_map_search_players_or_alliances_result_players_holder,
								null);

				TextView name = (TextView) view.findViewById(R.id.player_name);

				TextView alliance = (TextView) view
						.findViewById(R.id.player_alliance);

				TextView points = (TextView) view
						.findViewById(R.id.player_points);
				String playerName = player.getName();
				name.setText(playerName);

				String allianceName = player.getAllianceName();
				// With no alliance the field keeps the layout's default text; "North", for
				// example, is shown as "[North]".
				if (allianceName != null) {
					alliance.setText(CustomLocaleUtil.formatWithLocale("[%s]",
							allianceName));
				}
				int netPoints = player.getPoints();
				setNumberValue(points, netPoints);

			} else {

				// Any entry that is neither a String nor a UsersItem is cast here, so another type
				// would throw ClassCastException.
				MapSearchPlayersAndAlliancesEntity.AlliancesItem alliance = (MapSearchPlayersAndAlliancesEntity.AlliancesItem) item;
				view = layoutInflater
						.inflate(
								R.layout.view_map_search_players_or_alliances_result_alliance_holder,
								null);
				TextView aName = (TextView) view
						.findViewById(R.id.alliance_name);
				TextView aMembers = (TextView) view
						.findViewById(R.id.alliance_members);
				String allianceName = alliance.getName();
				aName.setText(allianceName);

				int weldaTecCount = alliance.getMemberCount();
				setNumberValue(aMembers, weldaTecCount);

			}
		}
		return view;
	}

	/**
	 * Shared by player points and alliance member counts, so both numbers are formatted the same
	 * way by NumberFormatter.
	 */
	private void setNumberValue(TextView textView, int value) {
		String formmatedValue = NumberFormatter.formatObject(value);
		textView.setText(formmatedValue);
	}
}
