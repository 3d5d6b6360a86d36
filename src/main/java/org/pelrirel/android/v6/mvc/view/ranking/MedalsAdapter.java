/*
 * Turns an array of medal items into list rows, each showing a picture chosen by medalType and the
 * item's description. The constructor passes the array to ArrayAdapter and also keeps it in
 * medals, and both getCount and getView read from that kept array.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;

/**
 * Class MedalsAdapter is a {@link ArrayAdapter} implementation to display
 * medals information.
 */
public final class MedalsAdapter
		extends
			ArrayAdapter<RankingPlayersEntity.PlayersItem.MedalsItem> {

	private RankingPlayersEntity.PlayersItem.MedalsItem[] medals;
	private LayoutInflater inflater;

	public MedalsAdapter(Context context,
			RankingPlayersEntity.PlayersItem.MedalsItem[] medalsItems) {
		super(context, 0, medalsItems);
		medals = medalsItems;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// An empty array gives no rows.
		return medals.length;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankingPlayersEntity.PlayersItem.MedalsItem type = medals[position];
		// Each call inflates a new row with no parent, and convertView is not reused.
		@SuppressLint("InflateParams")
		View item = inflater.inflate(R.layout.ranking_medal_items, null);
		ImageView medal = (ImageView) item.findViewById(R.id.medal);

		// Types 1 to 15 each map to their own drawable.
		switch (type.medalType) {
			case 1 :
				medal.setImageResource(R.drawable.img_champ_0);
				break;
			case 2 :
				medal.setImageResource(R.drawable.img_champ_1);
				break;
			case 3 :
				medal.setImageResource(R.drawable.img_champ_2);
				break;
			case 4 :
				medal.setImageResource(R.drawable.img_champ_3);
				break;
			case 5 :
				medal.setImageResource(R.drawable.img_donor);
				break;
			case 6 :
				medal.setImageResource(R.drawable.img_medal);
				break;
			case 7 :
				medal.setImageResource(R.drawable.img_medal_1);
				break;
			case 8 :
				medal.setImageResource(R.drawable.img_medal_2);
				break;
			case 9 :
				medal.setImageResource(R.drawable.img_medal_3);
				break;
			case 10 :
				medal.setImageResource(R.drawable.img_medal_1_wonder);
				break;
			case 11 :
				medal.setImageResource(R.drawable.img_rank_0);
				break;
			case 12 :
				medal.setImageResource(R.drawable.img_rank_1);
				break;
			case 13 :
				medal.setImageResource(R.drawable.img_rank_2);
				break;
			case 14 :
				medal.setImageResource(R.drawable.img_rank_3);
				break;
			case 15 :
				medal.setImageResource(R.drawable.img_reporter);
				break;
			default :
				// Any other type sets resource 0, which leaves the ImageView without a picture
				// while the description is still shown.
				medal.setImageResource(0);
				break;
		}
		TextView message = (TextView) item.findViewById(R.id.description);
		message.setText(type.description);
		return item;
	}
}
