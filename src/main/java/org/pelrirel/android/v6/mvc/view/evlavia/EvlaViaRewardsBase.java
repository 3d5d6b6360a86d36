/*
 * Base for reward-tab fragments that bind EvlaViaEntity.BossRewardItem rows. A placement row gets
 * a padded rank label: a single rank shows a medal for the top three, picked by the model's type,
 * while a range shows "from-to". Its rewards then fill a layout: types 1 and 5 go through
 * addCurrencyReward, type 9 is skipped, and all others go through addItemReward, which loads the
 * image with Picasso. The order is reversed for right-to-left languages. Last-hit and
 * participation rows set their title and info text, then fillSpecialRewards replaces the icons
 * added by the previous bind.
 */
package org.pelrirel.android.v6.mvc.view.evlavia;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.evlavia.EvlaViaTabController;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public abstract class EvlaViaRewardsBase
        extends TabContentFragment<EvlaViaEntity, EvlaViaTabController, EvlaViaEntity.BossRewardItem> {

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        itemsEnabled = false;
    }

    protected final void bindPlaceReward(View view, EvlaViaEntity.BossRewardItem item) {

        int from = item.getFromRank();
        int to = item.getToRank();

        TextView placeNumber = (TextView) view.findViewById(R.id.place_number);
        ImageView topPlaceImage = (ImageView) view.findViewById(R.id.top_place_image);
        View rewardDivider = view.findViewById(R.id.reward_divider);

        // Pads the label to width 6, right-aligned for left-to-right and left-aligned for
        // right-to-left. Rank 3 becomes "     3" or "3     ", and "11-20" becomes " 11-20"; longer
        // text is not cut.
        String format = "%6s";
        if (LanguageUtils.rightToLeft) {
            format = "%-6s";
        }

        // Only a single-rank row gets an image. Ranks above 3 leave imageResId at 0, so the view
        // stays VISIBLE but its image is cleared.
        if (from == to) {
            topPlaceImage.setVisibility(View.VISIBLE);
            placeNumber.setText(String.format(format, String.valueOf(from)));
            int imageResId = 0;
            switch (from) {
                case 1:
                    // Model type 2 picks the alternate artwork; every other type, 1 included,
                    // falls to the first set.
                    switch (model.getType()) {
                        case 1:
                        default:
                            imageResId = R.drawable.reward_gold;
                            break;
                        case 2:
                            imageResId = R.drawable.reward_gold_2;
                            break;
                    }
                    break;
                case 2:
                    switch (model.getType()) {
                        case 1:
                        default:
                            imageResId = R.drawable.reward_silver;
                            break;
                        case 2:
                            imageResId = R.drawable.reward_silver_2;
                            break;
                    }
                    break;
                case 3:
                    switch (model.getType()) {
                        case 1:
                        default:
                            imageResId = R.drawable.reward_bronze;
                            break;
                        case 2:
                            imageResId = R.drawable.reward_bronze_2;
                            break;
                    }
                    break;
                default:
                    break;
            }
            topPlaceImage.setImageResource(imageResId);
            rewardDivider.setVisibility(View.VISIBLE);
        } else {
            topPlaceImage.setVisibility(View.GONE);
            placeNumber.setText(String.format(format, from + "-" + to));
            rewardDivider.setVisibility(View.GONE);
        }

        EvlaViaEntity.Item[] rewardItems = item.getItems();
        LinearLayout itemsLayout = (LinearLayout) view.findViewById(R.id.reward_items_layout);
        // Row views can be reused, so old reward views are removed first, or each bind would add
        // to the previous ones.
        itemsLayout.removeAllViews();
        if (rewardItems != null) {
            if (LanguageUtils.rightToLeft) {
                // Walking the array backwards puts the first reward last in the layout, mirroring
                // the left-to-right order.
                for (int i = rewardItems.length - 1; i >= 0; i--) {
                    EvlaViaEntity.Item rewardItem = rewardItems[i];
                    if (rewardItem.getType() == 1
                            || rewardItem.getType() == 5) {
                        // The count passed is the whole array length, which includes any type-9
                        // entries that are skipped.
                        addCurrencyReward(rewardItem, itemsLayout, rewardItems.length);
                    } else if (rewardItem.getType() != 9) {
                        addItemReward(rewardItem, itemsLayout);
                    }
                }
            } else {
                for (int i = 0; i < rewardItems.length; i++) {
                    EvlaViaEntity.Item rewardItem = rewardItems[i];
                    if (rewardItem.getType() == 1
                            || rewardItem.getType() == 5) {
                        addCurrencyReward(rewardItem, itemsLayout, rewardItems.length);
                    } else if (rewardItem.getType() != 9) {
                        addItemReward(rewardItem, itemsLayout);
                    }
                }
            }
        }
    }

    private void addCurrencyReward(EvlaViaEntity.Item rewardItem, LinearLayout itemsLayout, int itemsCount) {
        View itemLayout;

        // A type-5 reward, or a reward that is the only entry, uses the gold layout with default
        // params. Otherwise the view has width 0 and weight 1.75 and shares the width with item
        // views of weight 1.0; one currency plus two items gives it 1.75 of 3.75, about 47%.
        if (rewardItem.getType() == 5 || itemsCount == 1) {
            // Inflating with a null parent drops the XML root's layout params, so the code sets
            // them here or addView supplies defaults.
            itemLayout = getActivity().getLayoutInflater().inflate(R.layout.view_world_boss_place_reward_gold, null);
        } else {
            itemLayout = getActivity().getLayoutInflater().inflate(R.layout.view_world_boss_place_reward, null);
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.75f));
        }

        int itemType = rewardItem.getType();
        String value = rewardItem.getAmount();

        TextView rewardTextView = (TextView) itemLayout.findViewById(R.id.reward_amount);
        rewardTextView.setText(value);
        if (itemType != 1 && itemType != 5) {
            rewardTextView.setBackgroundResource(0);
        }

        int chestType = rewardItem.getChestCategoryId();
        // The icon is chosen from the reward type and its chest category together.
        int imageResourceId = IconResources.getRewardIcon(itemType, chestType);
        ImageView rewardImageView = (ImageView) itemLayout.findViewById(R.id.reward_image);
        rewardImageView.setImageResource(imageResourceId);

        itemsLayout.addView(itemLayout);
    }

    private void addItemReward(EvlaViaEntity.Item rewardItem, LinearLayout itemsLayout) {
        View itemLayout;
        itemLayout = getActivity().getLayoutInflater().inflate(R.layout.view_world_boss_item, null);
        itemLayout.setLayoutParams(new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        ImageView itemImageView = (ImageView) itemLayout.findViewById(R.id.item_img);
        // Picasso loads the image into the view without blocking; no callback is given, so
        // failures are not reported here.
        Picasso.get()
                .load(rewardItem.getImage())
                .into(itemImageView, null);

        TextView count = (TextView) itemLayout.findViewById(R.id.item_count);
        String amount = rewardItem.getAmount();
        count.setText(amount);

        TextView visual = (TextView) itemLayout.findViewById(R.id.quantity_visual);
        // A null or empty quantity hides the label rather than leaving an empty box.
        if (rewardItem.getQuantity() != null && !rewardItem.getQuantity().equals("")) {
            visual.setText(rewardItem.getQuantity());
        } else {
            visual.setVisibility(View.GONE);
        }
        itemsLayout.addView(itemLayout);
    }

    protected final void bindParticipationReward(View view, EvlaViaEntity.BossRewardItem item) {
        ((TextView) view.findViewById(R.id.special_reward_title)).setText(R.string.world_boss_participation_title);
        ((TextView) view.findViewById(R.id.special_reward_info)).setText(R.string.world_boss_participation_info);
        EvlaViaEntity.Item[] rewardItems = item.getItems();
        fillSpecialRewards(view, rewardItems);
    }

    protected final void bindLastHitReward(View view, EvlaViaEntity.BossRewardItem item) {
        TextView title = (TextView) view.findViewById(R.id.special_reward_title);
        TextView info = (TextView) view.findViewById(R.id.special_reward_info);
        if (model.getType() == 2) {
            title.setText(getStringRes(R.string.world_boss_the_black_pearl));
            info.setText(getStringRes(R.string.world_boss_the_black_pearl_info));
        } else {
            title.setText(getStringRes(R.string.world_boss_last_hit_title));
            info.setText(getStringRes(R.string.world_boss_last_hit_info));
        }
        EvlaViaEntity.Item[] rewardItems = item.getItems();
        fillSpecialRewards(view, rewardItems);
    }

    private void fillSpecialRewards(View view, EvlaViaEntity.Item[] specialRewardItems) {

        LinearLayout rewardLayout = (LinearLayout) view.findViewById(R.id.special_rewards_layout);
        TextView textView = (TextView) view.findViewById(R.id.special_reward_info_text);

        // clear previously added special rewards
        if (rewardLayout.getChildCount() > 2) {
            rewardLayout.removeViews(2, rewardLayout.getChildCount() - 2);
        }

        for (EvlaViaEntity.Item currentItem : specialRewardItems) {
            int type = currentItem.getType();
            int chestCategoryId = currentItem.getChestCategoryId();
            // Only types 2 and 8 change the info text and the black pearl label; if several such
            // items appear, the last one decides.
            if (type == 2 || type == 8) {
                TextView theBlackPearlImage = (TextView) view.findViewById(R.id.the_black_pearl_image);

                if (type == 8) {
                    theBlackPearlImage.setVisibility(View.VISIBLE);
                } else {
                    theBlackPearlImage.setVisibility(View.GONE);
                }

                // An amount that is not a plain integer makes parseInt throw
                // NumberFormatException.
                int amount = Integer.parseInt(currentItem.getAmount());
                // An amount of 0 shows the item's own text at size 11; any other amount is
                // formatted and shown at size 22.
                if (amount == 0) {
                    textView.setTextSize(11);
                    textView.setText(currentItem.getText());
                } else {
                    textView.setTextSize(22);
                    textView.setText(NumberFormatter.formatString(String.valueOf(amount)));
                }
            }

            ImageView specialRewardImageView = new ImageView(getActivity());

            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The left margin spaces each added icon away from the one before it.
            lparams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp10), 0, 0, 0);
            lparams.gravity = Gravity.CENTER_VERTICAL;
            specialRewardImageView.setLayoutParams(lparams);

            int imageResourceId = IconResources.getRewardIcon(type, chestCategoryId);
            specialRewardImageView.setImageResource(imageResourceId);

            rewardLayout.addView(specialRewardImageView);
        }
    }
}
