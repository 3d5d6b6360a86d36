/*
 * Adapts an array of castle items to list rows. Each row shows the alliance name on a background
 * built from the item's hex colour, plus the castle's influence and total alliance influence
 * formatted as percentages. selectedPosition dims every row except the selected one, and -1 means
 * no selection. getCount returns the array length, while getItem and getItemId return null and 0.
 */
package org.pelrirel.android.v6.mvc.view.map.possessions;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity.CastlesItem;
import org.pelrirel.android.v6.util.LanguageUtils;

public final class CastleListAdapter extends BaseAdapter {

	/**
	 * Package-private and not changed in this class; -1 draws every row fully opaque.
	 */
	int selectedPosition;
	private Context context;
	private final CastlesItem[] castles;
	/**
	 * Holds the row most recently built by getView; it is overwritten on each call.
	 */
	private View currentView;

	public CastleListAdapter(Context context1, CastlesItem[] values1) {
		context = context1;
		castles = values1;
        selectedPosition = -1;
    }

	/**
	 * GetView method.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A recycled row is reused as is; only when none is given is a new row inflated without a
		// parent.
		if (convertView == null) {

			currentView = inflater.inflate(
					R.layout.view_map_alliance_castle_item, null);
		} else {
			currentView = convertView;
		}

		// The row starts with the item at this index, then switches to any item whose numeric id
		// equals position + 1. For example, position 0 shows the castle with id "1" even if it
		// sits at index 2. The last match wins, an unmatched position keeps the index item, and a
		// non-numeric id throws NumberFormatException.
		CastlesItem currentCastle = castles[position];

		for (CastlesItem anCastle : castles) {
			if (Integer.parseInt(anCastle.id) == position + 1) {
				currentCastle = anCastle;
			}
		}
        String owner = currentCastle.allianceName;
        // The pattern asks for two decimal places followed by a literal percent sign.
        String influence = LanguageUtils.formatText("%.2f%%",
                currentCastle.influence);
        String totalInfluence = LanguageUtils.formatText("%.2f%%",
                currentCastle.totalAllianceInfluence);

        TextView castleName = (TextView) currentView
                .findViewById(R.id.castle_name_label);
		castleName.setText(owner);

		// color is expected as hex digits without '#', e.g. "FF0000" becomes "#FF0000";
		// Color.parseColor throws IllegalArgumentException for text it cannot parse.
		castleName.setBackgroundColor(Color.parseColor(String
				.format("#%s", currentCastle.color)));

        TextView castleInfluence = (TextView) currentView
                .findViewById(R.id.castle_influence_label);
		castleInfluence.setText(influence);

        TextView castleTotalInfluence = (TextView) currentView
                .findViewById(R.id.castle_total_influence_label);
		castleTotalInfluence.setText(totalInfluence);

		// With selectedPosition 2, row 2 stays at alpha 1 and every other row drops to 0.4; with
		// -1 all rows stay at 1.
		currentView
				.setAlpha(selectedPosition == -1 ? 1f
						: (position == selectedPosition ? 1f : 0.4f));

		return currentView;
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		return castles.length;
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		// not implemented
		return null;
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {

        return 0L;
	}
}
