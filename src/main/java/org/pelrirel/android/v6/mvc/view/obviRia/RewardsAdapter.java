/*
 * Supplies grid cells for an array of online rewards. Each cell shows a formatted amount and a
 * resource flag picked from the reward type. When animations are enabled, it also plays an
 * explosion animation over the flag.
 */
package org.pelrirel.android.v6.mvc.view.obviRia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import animation.AnimationFactory;
import animation.AnimationSettings;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardEntity;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.RecyclerUtils;

public final class RewardsAdapter extends BaseAdapter {

	/**
	 * Must be set before the grid asks for a count, since getCount reads its length directly.
	 */
	public OnlineRewardEntity.OnlineReward[] rewards;

	@Override
	public int getCount() {
		return rewards.length;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LayoutInflater inflater = (LayoutInflater) parent.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View viewItem;

		// Recycled cells are reused as they are, and all of their contents are set again below.
		if (convertView == null) {
			viewItem = inflater.inflate(R.layout.online_rewards_dialog_item,
					null);
		} else {
			viewItem = convertView;
		}

		final OnlineRewardEntity.OnlineReward reward = rewards[position];

		final TextView amountText = viewItem
				.findViewById(R.id.amount_text);
		// Amounts use the shared whole-number format.
		amountText.setText(NumberUtils.wholeFormat.format(reward.getAmount()));
		final ImageView imageView = viewItem
				.findViewById(R.id.res_image);
		// Types are matched exactly and case-sensitively; any other type leaves the id at 0.
		final String type = reward.getType();
		int imageResourceId = 0;
		if (type.equals("wood")) {
			imageResourceId = R.drawable.resource_flag_wood;
		} else if (type.equals("stone")) {
			imageResourceId = R.drawable.resource_flag_stone;
		} else if (type.equals("iron")) {
			imageResourceId = R.drawable.resource_flag_iron;
		} else if (type.equals("gold")) {
			imageResourceId = R.drawable.resource_flag_gold;
		} else if (type.equals("population")) {
			imageResourceId = R.drawable.resource_flag_population;
		}
		imageView.setImageResource(imageResourceId);

		final AnimationLayerImageView flagView = viewItem
				.findViewById(R.id.flag_image);
		// The explosion is sized to the flag view, so it waits until that view has been measured
		// before playing, and it is skipped entirely when animations are off.
		if (AnimationSettings.isEnabled()) {
			RecyclerUtils.SizeChangeListener sizeChangeListener = (width, height) -> {
				AnimationFactory.AnimationParams params = new AnimationFactory.AnimationParams(
						R.raw.reward_explosion);
				params.targetWidth = width;
				params.targetHeight = height;
				params.smooth = false;
				flagView.playAnimation(params, null, -1);
			};
			RecyclerUtils.waitForSize(flagView, sizeChangeListener);
		}

		return viewItem;
	}
}
