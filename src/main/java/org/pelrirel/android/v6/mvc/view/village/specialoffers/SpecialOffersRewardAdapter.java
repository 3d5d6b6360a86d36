/*
 * Feeds an adapter view one cell per special offer reward plus a trailing "more" cell. Reward
 * cells load their image from the reward's URL and show its text. The last cell shows a fixed go
 * image and the "more" string. All cells share a background chosen by colorType.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;

public final class SpecialOffersRewardAdapter extends BaseAdapter {
	LayoutInflater inflater;
	private SpecialOffersEntity.OffersItemShortRewards[] rewards;
	int colorType;

	public SpecialOffersRewardAdapter(Context context, SpecialOffersEntity.OffersItemShortRewards[] rewards,int colorType) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rewards = rewards;
		this.colorType = colorType;
	}

	// One extra cell at the end for the "more" item
	@Override
	public final int getCount() {
		return rewards.length + 1;
	}

	@Override
	public final Object getItem(int position) {
		// No item objects are exposed, so null is returned for every position.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		// Every position reports id 0, so ids never tell cells apart.
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is safe to reuse because both branches below reset its image and text.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_special_offer_reward_item, null);
		}
		
		URLImageView rewardImage = (URLImageView) convertView.findViewById(R.id.reward_image);
		TextView quantity = (TextView) convertView.findViewById(R.id.text_value);
		ImageView bgrImage = (ImageView) convertView.findViewById(R.id.image_bgr);
		
		// A colorType of 1 selects the blue background, and any other value selects brown-orange.
		bgrImage.setImageResource(colorType == 1 ? R.drawable.special_offer_bgr_blue 
				: R.drawable.special_offer_bgrbrown_orange);
		
		// With 3 rewards, positions 0 to 2 show rewards, and position 3, equal to rewards.length,
		// is the "more" cell.
		if(position == rewards.length) {
			rewardImage.setImageResourceId(R.drawable.img_go);
			quantity.setText(R.string.emperor_archive_more);
		}
		else {
			rewardImage.loadImage(rewards[position].imageUrl, parent.getContext(), true);
			quantity.setText(rewards[position].text);
		}
		
		return convertView;
	}

}
