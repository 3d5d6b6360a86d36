/*
 * Turns an array of BattleDayInfo entries into list rows. Each row shows the enemy name and date,
 * or a hidden-ranking string with no date when the enemy is null, plus the points formatted by
 * NumberFormatter. The array given to the constructor is kept and read directly by getCount and
 * getView, so it must not be null.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.profile.BattleDayInfo;
import org.pelrirel.android.v6.util.NumberFormatter;

public final class BattlesOfTheDayAdapter extends ArrayAdapter<BattleDayInfo> {

	private BattleDayInfo[] items;
	private LayoutInflater inflater;

	public BattlesOfTheDayAdapter(Context context, BattleDayInfo[] items) {
		super(context, 0, items);
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The row count is the stored array's length rather than the superclass's item list.
		return items.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BattleDayInfo item = items[position];
		View v;
		// Each call inflates a fresh row, so no text set on an earlier row can carry over into
		// this one.
		v = inflater.inflate(R.layout.item_battels_of_the_day, null);
		TextView name = (TextView) v.findViewById(R.id.name);
		String enemy = item.getEnemy();
		// Only rows with a known enemy fill in the date. Otherwise the name shows the
		// hidden-ranking string and the date view keeps its layout text.
		if (enemy != null) {
			name.setText(enemy);
			TextView date = (TextView) v.findViewById(R.id.date);
			String theDate = item.getDate();
			date.setText(theDate);
		} else {
			name.setText(R.string.ranking_hidden);
		}
		TextView points = (TextView) v.findViewById(R.id.points);
		int thePoints = item.getPoints();
		String s = NumberFormatter.formatObject(thePoints);
		points.setText(s);
		return v;
	}

}
