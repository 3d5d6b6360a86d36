/*
 * Adapts a flat mix of section-title strings, imperial road items and itinerary items, as built by
 * ImperialRoadsFragment, to list rows. Each row view is built once per position and kept in
 * cachedViews, so later getView calls return that same view and ignore convertView. Title rows are
 * disabled and road rows are always enabled; itinerary rows are enabled, and have their names
 * underlined, only when both their location and village ids are non-zero. Rows alternate two
 * backgrounds by position, and the row whose name equals currentRoadName gets a highlight colour
 * instead.
 */
package app.roads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public final class ImperialRoadsAdapter extends ArrayAdapter<Serializable> {

    public final LayoutInflater inflater;
	/**
	 * Size taken at construction; it bounds the cache and getView, so positions at or past it get
	 * convertView back.
	 */
	public final int count;
	public final ArrayList items;
    /**
     * One view per position, filled lazily by getView.
     */
    public final View[] cachedViews;
    /**
     * Name of the row to highlight; null turns highlighting off.
     */
    public final String currentRoadName;

	public ImperialRoadsAdapter(FragmentActivity activity, ArrayList items, String currentRoadName) {
        super(activity, 0, items);
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		count = items.size();
		this.items = items;
		cachedViews = new View[count];
		this.currentRoadName = currentRoadName;
    }

	@Override
	public boolean isEnabled(int position) {
		Serializable selectedItem = (Serializable) items.get(position);
		if (selectedItem instanceof RoadsItinerariesEntity.ImperialRoadItemListItem) {
			return true;
		} else if (selectedItem instanceof RoadsItinerariesEntity.ItineraryItemListItem) {
			RoadsItinerariesEntity.ItineraryItemListItem item = (RoadsItinerariesEntity.ItineraryItemListItem) selectedItem;
			return item.getLocationId() != 0 && item.getVillageId() != 0;
		}

		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // Out-of-range positions and null items return convertView unchanged and are not cached.
        if (position < 0 || position >= count) {
            return convertView;
        }

        if (cachedViews[position] != null) {
            return cachedViews[position];
        }

        View view;
		Serializable item = (Serializable) items.get(position);
        if (item == null) {
            return convertView;
        } else if (item instanceof String) {
			// Inflated with no parent, so the root layout params in the XML are not applied.
			view = inflater.inflate(R.layout.list_item_imperial_road_whole_header, null);
			String title = (String) item;
			TextView roadTypeName = view.findViewById(R.id.imperial_road_type);
			roadTypeName.setText(title);
			view.setBackgroundColor(Color.TRANSPARENT);
		} else if (item instanceof RoadsItinerariesEntity.ImperialRoadItemListItem) {
			RoadsItinerariesEntity.ImperialRoadItemListItem data = (RoadsItinerariesEntity.ImperialRoadItemListItem)item;
			view = inflater.inflate(R.layout.list_item_imperial_road_whole_item, null);

			TextView roadTypeNameView = view.findViewById(R.id.imperial_road_type_value);
			// The underline marks the name as tappable; road rows always get it.
			roadTypeNameView.setPaintFlags(roadTypeNameView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			roadTypeNameView.setText(data.getName());

			TextView potentialView = view.findViewById(R.id.imperial_road_potential_value);
			potentialView.setText(NumberUtils.formatNumericString(String.valueOf(data.getPotential())));

			TextView levelView = view.findViewById(R.id.imperial_road_level_value);
			levelView.setText(NumberUtils.formatNumericString(String.valueOf(data.getLevel())));

			TextView goldView = view.findViewById(R.id.imperial_road_gold_value);
			goldView.setText(NumberUtils.formatNumericString(String.valueOf(data.getGold())));

			// Parity counts title rows too: in [title, road A, road B], A at position 1 gets the
			// light colour and B at position 2 the dark one.
			if(position % 2 == 0) {
				view.setBackgroundColor(view.getResources().getColor(R.color.RankingDarkBackground));
			} else {
				view.setBackgroundColor(view.getResources().getColor(R.color.RankingLigthBackground));
			}

			// Set after the stripe so the highlight wins; names are compared exactly.
			if(currentRoadName != null && currentRoadName.equals(data.getName())) {
				view.setBackgroundColor(view.getResources().getColor(R.color.RankingCurrentUserBackground));
			}
		} else if(item instanceof RoadsItinerariesEntity.ItineraryItemListItem) {
			RoadsItinerariesEntity.ItineraryItemListItem data = (RoadsItinerariesEntity.ItineraryItemListItem)item;
			view = inflater.inflate(R.layout.list_item_imperial_road_whole_item, null);

			// A zero location or village id means there is no destination, so the name stays
			// plain, matching isEnabled.
			boolean disabled = data.getLocationId() == 0 || data.getVillageId() == 0;
			TextView roadTypeNameView = view.findViewById(R.id.imperial_road_type_value);
			if(!disabled) {
				roadTypeNameView.setPaintFlags(roadTypeNameView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			}
			roadTypeNameView.setText(data.getName());

			TextView potentialView = view.findViewById(R.id.imperial_road_potential_value);
			potentialView.setText(NumberUtils.formatNumericString(String.valueOf(data.getPotential())));

			TextView levelView = view.findViewById(R.id.imperial_road_level_value);
			levelView.setText(NumberUtils.formatNumericString(String.valueOf(data.getLevel())));

			TextView goldView = view.findViewById(R.id.imperial_road_gold_value);
			goldView.setText(NumberUtils.formatNumericString(String.valueOf(data.getGold())));

			if(position % 2 == 0) {
				view.setBackgroundColor(view.getResources().getColor(R.color.RankingDarkBackground));
			} else {
				view.setBackgroundColor(view.getResources().getColor(R.color.RankingLigthBackground));
			}

			if(currentRoadName != null && currentRoadName.equals(data.getName())) {
				view.setBackgroundColor(view.getResources().getColor(R.color.RankingCurrentUserBackground));
			}
		} else {
			// Any other type reuses convertView, and that view is what gets cached for this
			// position.
			view = convertView;
		}
		cachedViews[position] = view;
		return view;
    }

}
