/*
 * Builds one list row per battle of the day, showing the name and date, or a hidden-ranking label
 * with no date when the name is null, plus the points formatted by NumberUtils.wholeFormat.
 * getCount and getView read the public battles array and inflate with the public inflater, so both
 * must be set before the list asks for rows. The array passed to the constructor goes only to
 * ArrayAdapter.
 */
package app.profile2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.ranking.BattleOfTheDayItem;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.NumberUtils;

public final class BattleDayAdapter extends ArrayAdapter<BattleOfTheDayItem> {
    public LayoutInflater inflater;
    public BattleOfTheDayItem[] battles;

    public BattleDayAdapter(Context context, int resId, Object[] b) {
        super(context, resId, (BattleOfTheDayItem[]) b);
    }

    @Override
    public int getCount() {
        return battles.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BattleOfTheDayItem battle = battles[position];
        // Each call inflates a new row, and convertView is not reused.
        View view = inflater.inflate(R.layout.item_battels_of_the_day, null);
        TextView name = view.findViewById(R.id.name),
                date = view.findViewById(R.id.date);
        String n = battle.getName();
        if (n != null) {
            name.setText(n);
            date.setText(battle.getDate());
        } else {
            name.setText(R.string.ranking_hidden);
        }
        TextView points = view.findViewById(R.id.points);
        points.setText(NumberUtils.wholeFormat.format(battle.getPoints()));
        return view;
    }
}
