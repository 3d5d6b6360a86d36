/*
 * Backs a row of reward previews for one special offer. Each entry of rewards gets an image loaded
 * from its URL plus its text, and one extra trailing cell shows a fixed "more" image and label.
 * inflater, rewards and eventColor are public and must be set before the adapter is attached.
 */
package specialoffers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;

/**
 * Previews of rewards in special offer item
 */
public final class RewardsAdapter
	extends BaseAdapter {
	public LayoutInflater inflater;
	public SpecialOffersEntity.OffersItemShortRewards[] rewards;
	/**
	 * A value of 1 selects the blue cell background; any other value selects the brown-orange one.
	 */
	public int eventColor;

	@Override
	public final int getCount() {
		// One more than the reward count, to fit the trailing "more" cell. With 3 rewards this
		// returns 4: positions 0 to 2 are rewards and position 3 is the "more" cell.
		return rewards.length + 1;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position,
			View view,
			ViewGroup parent) {
		//Get rewards array
		SpecialOffersEntity.OffersItemShortRewards[] rewards = this.rewards;
		//Inflate the view
		if (view == null) {
			view = this.inflater.inflate(R.layout.view_special_offer_reward_item, null);
		}
		URLImageView rewardImage = (URLImageView) view.findViewById(R.id.reward_image);
		TextView infoTextView = (TextView) view.findViewById(R.id.text_value);
		//Get background image
		ImageView backgroundImage = (ImageView) view.findViewById(R.id.image_bgr);
		//Set background image by event color
		backgroundImage.setImageResource(eventColor == 1
										?
										R.drawable.special_offer_bgr_blue
										:
										R.drawable.special_offer_bgrbrown_orange);
		//Last position shows the "more" item
		if (position == rewards.length) {
			rewardImage.setImageResourceId(R.drawable.img_go);
			infoTextView.setText(R.string.emperor_archive_more);
		} else {
			//Set reward item image
			rewardImage.loadImage(-1,
						  -1,
						  rewards[position].getImageUrl());
			//Set reward item info
			infoTextView.setText(rewards[position].getText());
		}
		return view;
	}
}
