/*
 * Fills one list row for each PlayerInfo in the battles array, writing the alliance name, the
 * player name and the formatted player id into the row's name, date and points views.
 */
package app.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.player.PlayerInfo;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Displays battles data
 */
public final class BattlesOfTheDayAdapter extends ArrayAdapter<PlayerInfo> {
	public PlayerInfo[] battles;
	public LayoutInflater inflater;

	public BattlesOfTheDayAdapter(Context context, int textViewResourceId, PlayerInfo[] battles) {
		super(context, textViewResourceId, battles);
	}

	@Override
	public final int getCount() {
		return battles.length;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PlayerInfo playerInfo = battles[position];
		// A new row is inflated on every call, so convertView is never reused.
		convertView = inflater.inflate(R.layout.item_battels_of_the_day, null);

		TextView textView = (TextView) convertView.findViewById(R.id.name);
		String name = playerInfo.getAllianceName();
		// When the alliance name is null, the name view shows the ranking_hidden text and the date
		// view is not written.
		if(name == null) {
			textView.setText(R.string.ranking_hidden);
		} else {
			textView.setText(name);
			textView = (TextView) convertView.findViewById(R.id.date);
			textView.setText(playerInfo.getPlayerName());
		}

		textView = (TextView) convertView.findViewById(R.id.points);
		// The player id goes through the whole-number format before it is shown.
		textView.setText(NumberUtils.wholeFormat.format(playerInfo.getPlayerId()));
		return convertView;
	}
}
