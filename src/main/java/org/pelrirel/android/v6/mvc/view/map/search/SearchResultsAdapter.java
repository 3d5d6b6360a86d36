/*
 * Adapts the search screen's mixed results list to rows, choosing the layout by the runtime type
 * of each entry. String entries become non-clickable section headers, UsersItem entries become
 * player rows, and every other entry is treated as an alliance row. The list passed to the
 * constructor is kept by reference, so the owning view's changes to it show after
 * notifyDataSetChanged.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public final class SearchResultsAdapter extends ArrayAdapter<Serializable> {
	/**
	 * Same instance the view fills; getCount and getView read it directly rather than through
	 * ArrayAdapter.
	 */
	public ArrayList items;
	public LayoutInflater inflater;

	@Override
	public int getCount() {
		return items.size();
	}

	public SearchResultsAdapter(Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		// The cast requires callers to pass an ArrayList; any other List type throws
		// ClassCastException here.
		items = (ArrayList) objects;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater vi = inflater;
		ArrayList it = items;
		Serializable item = null;
		View v = convertView;
		// A position past the end leaves item null, so the recycled convertView, possibly null, is
		// returned unchanged.
		if (it.size() > position) {
			item = (Serializable) it.get(position);
		}
		if (item != null) {
			if (item instanceof String) {
				String sectionText = (String) item;
				// A fresh row is inflated for each call, so convertView is reused only in the
				// null-item case above.
				v = vi.inflate(R.layout.list_item_section, null);
				v.setClickable(false);
				((TextView) v.findViewById(R.id.list_item_section_text)).setText(sectionText);
			} else if (item instanceof MapSearchPlayersAndAlliancesEntity.UsersItem) {
				MapSearchPlayersAndAlliancesEntity.UsersItem playersItem = (MapSearchPlayersAndAlliancesEntity.UsersItem) item;
				v = vi.inflate(R.layout.view_map_search_players_or_alliances_result_players_holder, null);
				TextView playerName = (TextView) v.findViewById(R.id.player_name);
				TextView playerAlliance = (TextView) v.findViewById(R.id.player_alliance);
				TextView playerPoints = (TextView) v.findViewById(R.id.player_points);
				TextView playerDistance = (TextView) v.findViewById(R.id.player_distance);
				playerName.setText(playersItem.getName());

				String allianceName = playersItem.getAllianceName();
				// With no alliance name the field keeps whatever the freshly inflated layout
				// defines.
				if (allianceName != null)
					playerAlliance.setText(LocaleManager.formatLocalized("[%s]", allianceName));

				long points = playersItem.getPoints();
				playerPoints.setText(NumberUtils.wholeFormat.format(points));

				long distance = playersItem.getDistance();
				playerDistance.setText(NumberUtils.wholeFormat.format(distance));
			}

			else {
				// Any entry that is neither String nor UsersItem is cast here, so an unexpected
				// type throws ClassCastException.
				MapSearchPlayersAndAlliancesEntity.AlliancesItem allianceItem = (MapSearchPlayersAndAlliancesEntity.AlliancesItem) item;
				v = vi.inflate(R.layout.view_map_search_players_or_alliances_result_alliance_holder, null);
				TextView allianceName = (TextView) v.findViewById(R.id.alliance_name);
				TextView weldaTec = (TextView) v.findViewById(R.id.alliance_members);
				allianceName.setText(allianceItem.getName());
				// The member count is widened to a boxed long before being passed to the
				// whole-number format.
				Long membersCount = (long) allianceItem.getMembersCount();
				weldaTec.setText(NumberUtils.wholeFormat.format(membersCount));
			}
		}
		return v;
	}
}
