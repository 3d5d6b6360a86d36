/*
 * Shows tech calculator price rows (level, wood, iron, stone, gold and time) in a list, reading
 * from the ArrayList passed in instead of ArrayAdapter's own storage. getCount and getItem go
 * straight to that list, and getView fills a table-line layout, reusing a recycled row when one is
 * given.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcPrice2;
import org.pelrirel.android.v6.util.NumberFormatter;

public final class TechPriceAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	private ArrayList<TechCalcPrice2> prices;

	public TechPriceAdapter(Context context, ArrayList<TechCalcPrice2> list) {
		// Passes resource 0 because the superclass never inflates anything: getView is overridden
		// and inflates its own layout.
		super(context, 0);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Keeps the caller's list object, so later changes to it show up once the list is
		// refreshed.
		prices = list;
	}

	@Override
	public int getCount() {
		return prices.size();
	}

	private TechCalcPrice2 getPrice(int position) {
		return prices.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getPrice(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TechCalcPrice2 price = getPrice(position);
		// Only inflates when there is no recycled row. Every field below is rewritten on each
		// call, so a reused row never shows old values.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tech_calc_table_line, null);
		}

		int lvl = price.getLevel();
		long wood = price.getWood();
		long iron = price.getIron();
		long stone = price.getStone();
		long gold = price.getGold();
		long pts = price.getTime();

		TextView textLvl = (TextView) convertView.findViewById(R.id.level);
		// Formats the level with the default locale's digits.
		textLvl.setText(String.format("%d", lvl));

		TextView textWood = (TextView) convertView.findViewById(R.id.wood);
		// The four resource amounts use compact number formatting.
		textWood.setText(NumberFormatter.formatCompact(wood));

		TextView textIron = (TextView) convertView.findViewById(R.id.iron);
		textIron.setText(NumberFormatter.formatCompact(iron));

		TextView textStone = (TextView) convertView.findViewById(R.id.stone);
		textStone.setText(NumberFormatter.formatCompact(stone));

		TextView textGold = (TextView) convertView.findViewById(R.id.gold);
		textGold.setText(NumberFormatter.formatCompact(gold));

		TextView textTime = (TextView) convertView.findViewById(R.id.time);
		// The time value is shown as a duration, with the adapter's context passed to the
		// formatter.
		textTime.setText(NumberFormatter.formatDuration(pts, getContext()));

		return convertView;
	}
}
