/*
 * Renders an array of medal items as rows, each with an icon chosen by medal type and the medal's
 * description. The rows come from the medals and inflater fields, which the caller must set after
 * construction. The array passed to the constructor is only handed on to ArrayAdapter.
 */
package ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity.PlayersItem.MedalsItem;

public final class MedalsAdapter extends ArrayAdapter<MedalsItem> {
	public LayoutInflater inflater;
	public MedalsItem[] medals;

	public MedalsAdapter(Context context, int textViewResourceId,
			MedalsItem[] objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public final int getCount() {
		// The count comes from the medals field rather than from the superclass array, so it
		// throws if medals was never assigned.
		return medals.length;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MedalsItem item = medals[position];
		// A new row is inflated on every call and convertView is never reused. Because the parent
		// is null, the root layout parameters of the row layout are not applied.
		View v = inflater.inflate(R.layout.ranking_medal_items, null);
		ImageView imageView = (ImageView) v.findViewById(R.id.medal);

		int icon = 0;

		// Types 1 to 15 each map to one drawable. Any other type leaves icon at 0.
		switch (item.getMedalType()) {
		case 1:
			icon = R.drawable.img_champ_0;
			break;
		case 2:
			icon = R.drawable.img_champ_1;
			break;
		case 3:
			icon = R.drawable.img_champ_2;
			break;
		case 4:
			icon = R.drawable.img_champ_3;
			break;
		case 5:
			icon = R.drawable.img_donor;
			break;
		case 6:
			icon = R.drawable.img_medal;
			break;
		case 7:
			icon = R.drawable.img_medal_1;
			break;
		case 8:
			icon = R.drawable.img_medal_2;
			break;
		case 9:
			icon = R.drawable.img_medal_3;
			break;
		case 10:
			icon = R.drawable.img_medal_1_wonder;
			break;
		case 11:
			icon = R.drawable.img_rank_0;
			break;
		case 12:
			icon = R.drawable.img_rank_1;
			break;
		case 13:
			icon = R.drawable.img_rank_2;
			break;
		case 14:
			icon = R.drawable.img_rank_3;
			break;
		case 15:
			icon = R.drawable.img_reporter;
			break;
		default:
			break;
		}
		// A resource id of 0 clears the image, so unknown medal types show no icon.
		imageView.setImageResource(icon);
		TextView description = (TextView) v.findViewById(R.id.description);
		description.setText(item.getDescription());
		return v;
	}

}
