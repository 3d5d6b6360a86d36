/*
 * Shows a list of online rewards, one row per array entry, read by position. Each row shows the
 * reward amount in abbreviated form and a resource flag chosen from the reward's type string. When
 * animations are allowed, a one-shot explosion plays over the flag once the flag view's size is
 * known. getItem and getItemId return fixed placeholders, so rows are reached only through
 * getView.
 */
package org.pelrirel.android.v6.mvc.view.obviria;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardEntity;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewChildUtils;

public final class ObviRiaAdapter extends BaseAdapter {

    /**
     * getCount reads this array's length, so it must be non-null before the list first asks for
     * its size.
     */
    private OnlineRewardEntity.OnlineReward[] rewards;

    public ObviRiaAdapter(OnlineRewardEntity.OnlineReward[] values) {
        rewards = values;
    }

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
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated only when no recycled view is offered; recycled rows fall through
        // and are rebound below like new ones.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.online_rewards_dialog_item, null);
        }
        OnlineRewardEntity.OnlineReward reward = rewards[position];
        TextView amount = (TextView) convertView.findViewById(R.id.amount_text);
        amount.setText(NumberFormatter.formatAbbreviatedMillions(reward.amount));

        ImageView resImage = (ImageView) convertView.findViewById(R.id.res_image);
        // The type is matched by exact, case-sensitive equals, so it must be non-null; any
        // unlisted type, for example "food", gives resource 0 and the image is cleared.
        resImage.setImageResource(reward.type.equals("wood") ? R.drawable.resource_flag_wood
                : reward.type.equals("stone") ? R.drawable.resource_flag_stone
                : reward.type.equals("iron") ? R.drawable.resource_flag_iron
                : reward.type.equals("gold") ? R.drawable.resource_flag_gold
                : reward.type.equals("population") ? R.drawable.resource_flag_population : 0);
        final AnimationLayerImageView flagImage
                = (AnimationLayerImageView) convertView.findViewById(R.id.flag_image);

        // The animation waits for the measured size because the builder is sized from the view's
        // width and height, which may still be zero at bind time.
        if (AnimationSettings.isAnimationAllowed()) {
            ViewChildUtils.onSizeProvided(flagImage, new ViewChildUtils.OnSizeProvidedListener() {
                @Override
                public final void onSizeProvided(int width, int height) {
                    AnimationFactory.AnimationBuilder fire = new AnimationFactory.AnimationBuilder(R.raw.reward_explosion);
                    fire.setSize(width, height);
                    // With looping off, the explosion plays once per bind instead of repeating.
                    fire.loopEnabled = false;
                    flagImage.playAnimation(fire, null, -1);
                }
            });
        }

        return convertView;
    }
}
