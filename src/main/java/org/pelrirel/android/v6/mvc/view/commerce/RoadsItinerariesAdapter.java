/*
 * Adapts a flat list of rows to a ListView: a String row becomes a section header, and road or
 * itinerary entries become detail rows with name, potential, level and gold. The row count is
 * fixed from the list size at construction. Each position's view is built once and kept in
 * createdViews, so later calls return that view and ignore convertView. Positions outside the
 * range, and null rows, get convertView back unchanged.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.util.NumberFormatter;

public final class RoadsItinerariesAdapter extends ArrayAdapter<Serializable> {
	private final LayoutInflater inflater;
	/**
	 * Snapshot of the list size; getView builds views only for positions below it.
	 */
	private final int count;
	/**
	 * One cached view per position, filled lazily by getView.
	 */
	private View[] createdViews;
	private final List<Serializable> items;

	public RoadsItinerariesAdapter(Activity context, List<Serializable> objects) {
		super(context, 0, objects);
		// layout_inflater is the Android name of the inflater system service.
		inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		count = objects.size();
		items = objects;
		createdViews = new View[count];
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if ((position >= 0) && (position < count)) {
			// reuse the view built earlier for this position
			if (createdViews[position] != null) {
				return createdViews[position];
			}
			Serializable item = items.get(position);
			if (item != null) {
				// Headers use their own layout; both entry types share the item layout and fill
				// the same four fields.
				if ((item instanceof String)) {
					view = inflater.inflate(R.layout.list_item_imperial_road_whole_header, null);
					String title = (String) item;

					TextView imperialRoadTypeTextView = (TextView) view.findViewById(R.id.imperial_road_type);
					imperialRoadTypeTextView.setText(title);
				} else if ((item instanceof RoadsItinerariesEntity.ImperialRoadItemListItem)) {
					RoadsItinerariesEntity.ImperialRoadItemListItem roadItem = (RoadsItinerariesEntity.ImperialRoadItemListItem) item;

					view = inflater.inflate(R.layout.list_item_imperial_road_whole_item, null);
					String name = roadItem.name;
					TextView roadTypeTextView = (TextView) view.findViewById(R.id.imperial_road_type_value);
					roadTypeTextView.setText(name);

					String potentialAsString = String.valueOf(roadItem.potential);
					// Each number is turned into text first and then formatted, so a potential of
					// 1500 reaches NumberFormatter as "1500".
					potentialAsString = NumberFormatter.formatString(potentialAsString);
					TextView roadPotentialTextView = (TextView) view.findViewById(R.id.imperial_road_potential_value);
					roadPotentialTextView.setText(potentialAsString);

					String levelAsString = String.valueOf(roadItem.level);
					levelAsString = NumberFormatter.formatString(levelAsString);
					TextView levelTextView = (TextView) view.findViewById(R.id.imperial_road_level_value);
					levelTextView.setText(levelAsString);

					String goldAsString = String.valueOf(roadItem.gold);
					goldAsString = NumberFormatter.formatString(goldAsString);
					TextView goldTextView = (TextView) view.findViewById(R.id.imperial_road_gold_value);
					goldTextView.setText(goldAsString);
				} else if ((item instanceof RoadsItinerariesEntity.ItineraryItemListItem)) {
					RoadsItinerariesEntity.ItineraryItemListItem itineraryItem = (RoadsItinerariesEntity.ItineraryItemListItem) item;

					view = inflater.inflate(R.layout.list_item_imperial_road_whole_item, null);
					String itineraryType = itineraryItem.name;
					TextView roadTypeTextView = (TextView) view.findViewById(R.id.imperial_road_type_value);
					roadTypeTextView.setText(itineraryType);

					String potentialAsString = String.valueOf(itineraryItem.potential);
					potentialAsString = NumberFormatter.formatString(potentialAsString);
					TextView roadPotentialTextView = (TextView) view.findViewById(R.id.imperial_road_potential_value);
					roadPotentialTextView.setText(potentialAsString);

					String levelAsString = String.valueOf(itineraryItem.level);
					levelAsString = NumberFormatter.formatString(levelAsString);
					TextView levelTextView = (TextView) view.findViewById(R.id.imperial_road_level_value);
					levelTextView.setText(levelAsString);

					String goldAsString = String.valueOf(itineraryItem.gold);
					goldAsString = NumberFormatter.formatString(goldAsString);
					TextView goldTextView = (TextView) view.findViewById(R.id.imperial_road_gold_value);
					goldTextView.setText(goldAsString);
				}

				// The view is cached even when the row matched none of the three types, in which
				// case the stored view is convertView.
				createdViews[position] = view;
			}

		}
		return view;
	}
}
