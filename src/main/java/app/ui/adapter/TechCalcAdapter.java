/*
 * Lists per-level stats in a table, one row per entry of entries, showing the level, four amounts
 * abbreviated by NumberUtils and a formatted duration. getCount and getItem read entries rather
 * than the ArrayAdapter's own storage, so entries and inflater must be assigned before the list
 * asks for rows.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.NumberUtils;

import stats.LevelledStats;

public final class TechCalcAdapter extends ArrayAdapter {
    public ArrayList<LevelledStats> entries;
    public LayoutInflater inflater;

    public TechCalcAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public final int getCount() {
        return entries.size();
    }

    @Override
    public final Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public final View getView(int position, View rootView, ViewGroup parent) {
        // A recycled row is filled in place, and only a missing one is inflated.
        LevelledStats levelStats = (LevelledStats) this.entries.get(position);
        if (rootView == null) {
            // Inflated with a null parent, so the layout's root layout params are not applied.
            rootView = this.inflater.inflate(R.layout.tech_calc_table_line, null);
        }
        // The amounts map to columns as follows: B to wood, E to iron, C to stone, D to gold, and
        // A is shown as the time.
        int level = levelStats.getLevel();
        long wood = levelStats.getAmountB();
        long iron = levelStats.getAmountE();
        long stone = levelStats.getAmountC();
        long gold = levelStats.getAmountD();
        long duration = levelStats.getAmountA();
        ((TextView) rootView.findViewById(R.id.level)).setText(String.format("%d", level));
        ((TextView) rootView.findViewById(R.id.wood)).setText(NumberUtils.formatAbbreviated(wood));
        ((TextView) rootView.findViewById(R.id.iron)).setText(NumberUtils.formatAbbreviated(iron));
        ((TextView) rootView.findViewById(R.id.stone)).setText(NumberUtils.formatAbbreviated(stone));
        ((TextView) rootView.findViewById(R.id.gold)).setText(NumberUtils.formatAbbreviated(gold));
        ((TextView) rootView.findViewById(R.id.time)).setText(NumberUtils.formatDuration(getContext(), duration));
        return rootView;
    }
}
