/*
 * Lists a player's medals: each row inflates a layout and shows an image picked from the medal
 * type, with the medal's description beside it. getCount and getView both use the array that was
 * passed in, and every getView call inflates a new row instead of reusing convertView.
 */
package app.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;

public final class MedalsAdapter extends ArrayAdapter<RankingPlayersEntity.PlayersItem.MedalsItem> {

	public RankingPlayersEntity.PlayersItem.MedalsItem[] medals;
	public LayoutInflater inflater;

	public MedalsAdapter(Context ctx, int rsrc, RankingPlayersEntity.PlayersItem.MedalsItem[] items) {
		super(ctx, rsrc, items);
		// getCount and getView index this array, so it must be the same array that was passed to
		// super.
		this.medals = items;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return medals.length;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The id stays 0 when the medal type is outside 1 to 15.
		int drawable = 0;
		RankingPlayersEntity.PlayersItem.MedalsItem currentItem = medals[position];
		View v = inflater.inflate(R.layout.ranking_medal_items, null);
		ImageView viewToUpdate = (ImageView) v.findViewById(R.id.medal);

		// Each type from 1 to 15 maps to exactly one drawable; for example, type 7 sets
		// img_medal_1 and type 12 sets img_rank_1.
		switch (currentItem.getMedalType()) {
			case 1:
				drawable = R.drawable.img_champ_0;
				break;
			case 2:
				drawable = R.drawable.img_champ_1;
				break;
			case 3:
				drawable = R.drawable.img_champ_2;
				break;
			case 4:
				drawable = R.drawable.img_champ_3;
				break;
			case 5:
				drawable = R.drawable.img_donor;
				break;
			case 6:
				drawable = R.drawable.img_medal;
				break;
			case 7:
				drawable = R.drawable.img_medal_1;
				break;
			case 8:
				drawable = R.drawable.img_medal_2;
				break;
			case 9:
				drawable = R.drawable.img_medal_3;
				break;
			case 10:
				drawable = R.drawable.img_medal_1_wonder;
				break;
			case 11:
				drawable = R.drawable.img_rank_0;
				break;
			case 12:
				drawable = R.drawable.img_rank_1;
				break;
			case 13:
				drawable = R.drawable.img_rank_2;
				break;
			case 14:
				drawable = R.drawable.img_rank_3;
				break;
			case 15:
				drawable = R.drawable.img_reporter;
				break;
		}
		viewToUpdate.setImageResource(drawable);

		((TextView) v.findViewById(R.id.description)).setText(currentItem.getDescription());
		return v;
	}
}
