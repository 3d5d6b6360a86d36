/*
 * Fills OnlineRewardDialog's grid with one cell per reward: the amount in compact form, a flag
 * drawable chosen from the reward's type string, and an explosion animation on the flag image when
 * animations are allowed. The rewards array must be set before the grid asks for its count.
 */
package org.pelrirel.android.v6.mvc.view.obviRia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardEntity;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils2;

import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;

public final class RewardGridAdapter extends BaseAdapter {

    public OnlineRewardEntity.OnlineReward[] rewards;

    @Override
    public final int getCount() {
        return rewards.length;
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
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled cell is reused as is; only a missing one is inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.online_rewards_dialog_item, null);
        }

        OnlineRewardEntity.OnlineReward r = rewards[position];
        TextView tv = view.findViewById(R.id.amount_text);
        tv.setText(NumberUtils.formatCompact(r.getAmount()));
        ImageView imageView = view.findViewById(R.id.res_image);
        String type = r.getType();
        // Any type string other than the five named keeps resId at 0.
        int resId = 0;
        if (type.equals("wood")) {
            resId = R.drawable.resource_flag_wood;
        } else if (type.equals("stone")) {
            resId = R.drawable.resource_flag_stone;
        } else if (type.equals("iron")) {
            resId = R.drawable.resource_flag_iron;
        } else if (type.equals("gold")) {
            resId = R.drawable.resource_flag_gold;
        } else if (type.equals("population")) {
            resId = R.drawable.resource_flag_population;
        }
        imageView.setImageResource(resId);
        final AnimationLayerImageView flagImage = view.findViewById(R.id.flag_image);
        if (AnimationSettings.isAnimationAllowed()) {
            // The explosion starts anew each time a cell is bound, recycled cells included.
            ViewUtils2.whenSizeKnown(flagImage, new RewardExplosionListener(flagImage));
        }
        return view;
    }
}
