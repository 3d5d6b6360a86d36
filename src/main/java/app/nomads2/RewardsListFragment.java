/*
 * Shows a nomad event's rewards as two list rows. loadItems splits the rewards entity in model
 * into a main section and a special section, and bindItemView fills each row's rewards container
 * according to the section's RewardType. Main rewards become rank rows, each with a medal image or
 * a rank range plus item views built by addRewardItem, followed by one text block. Special rewards
 * become rows with an image and a partly colored title. Once the layout is ready, the fragment
 * calls hideList and turns off itemsEnabled.
 */
package app.nomads2;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.ChestView;
import org.pelrirel.android.v6.custom.view.nomads.MainRewardView;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsRewardsEntity;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;
import org.pelrirel.android.v6.util.LocaleManager;
import app.mvc.view.BaseTabChild;

public class RewardsListFragment extends BaseTabChild {

    /**
     * Appends one view for the item at the end of layout, so the order of the calls decides the
     * order on screen. The passed view supplies the context and is handed on to
     * MainRewardView.setItem.
     */
    public static void addRewardItem(@NonNull View view, @NonNull EvlaViaEntity.Item item,
                                     @NonNull LinearLayout layout) {
        int type = item.getType();
        // Item types 1 and 5 are shown as chests
        if (type == 1 || type == 5) {
            ChestView chestView = new ChestView(view.getContext());
            chestView.setChest(item);
            layout.addView(chestView);
        } else {
            MainRewardView mainRewardItem = new MainRewardView(view.getContext());
            mainRewardItem.setItem(view, item);
            layout.addView(mainRewardItem);
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // After the base setup, the list is hidden and item interaction is switched off, as in the
        // rules list.
        hideList();
        itemsEnabled = false;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final Object[] loadItems() {
        // Without a model there is nothing to show, so null is returned instead of an empty array.
        if (model == null) {
            return null;
        }

        // The order is fixed: the main section comes first and the special section second. The
        // RewardType tag on each section tells bindItemView which branch to take.
        List<NomadsRewardsEntity.Section> list = new ArrayList();
        list.add(new NomadsRewardsEntity.Section(((NomadsRewardsEntity) model).getMainTitle(), ((NomadsRewardsEntity) model).getRewards().getMainRewards(), NomadsRewardsEntity.RewardType.MAIN));
        list.add(new NomadsRewardsEntity.Section(((NomadsRewardsEntity) model).getSpecialTitle(), ((NomadsRewardsEntity) model).getRewards().getSpecialRewards(), NomadsRewardsEntity.RewardType.SPECIAL));
        return list.toArray(new NomadsRewardsEntity.Section[0]);
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        // Both sections use the same row layout and differ only in what bindItemView adds to their
        // rewards container.
        return R.layout.nomads_reward_item;
    }

    @Override
    public final void bindItemView(@NonNull View view, int position, Object item) {
        NomadsRewardsEntity.Section section = (NomadsRewardsEntity.Section) item;
        ((TextView) view.findViewById(R.id.title)).setText(section.title);
        if (section.rewardType == NomadsRewardsEntity.RewardType.MAIN) {
            LinearLayout rewardsLayout = (LinearLayout) view.findViewById(R.id.rewards_linear_layout);
            // The container is emptied before it is filled, so binding a row again replaces its
            // reward views instead of adding a second set.
            rewardsLayout.removeAllViews();
            for (NomadsRewardsEntity.Reward mainReward : section.rewards) {
                View mainRewardItem = View.inflate(getContext(), R.layout.nomads_main_reward_item, null);
                // Each reward in a MAIN section is cast to MainRewardItem, so a MAIN section must
                // hold only that type.
                NomadsRewardsEntity.MainRewardItem reward = (NomadsRewardsEntity.MainRewardItem) mainReward;
                final int startPlace = reward.getFromRank();
                final int endPlace = reward.getToRank();
                TextView placeNumber = (TextView) mainRewardItem.findViewById(R.id.place_number);
                ImageView placeImage = (ImageView) mainRewardItem.findViewById(R.id.top_place_image);
                // A single-rank entry shows a medal instead of a number: rank 1 gets gold, rank 2
                // silver and any other single rank bronze. A range such as 4 to 10 hides the image
                // and shows the text "4-10".
                if (startPlace == endPlace) {
                    placeImage.setVisibility(View.VISIBLE);
                    placeNumber.setVisibility(View.GONE);
                    int imageId = R.drawable.reward_bronze_small;
                    switch (startPlace) {
                        case 1:
                            imageId = R.drawable.reward_gold_small;
                            break;
                        case 2:
                            imageId = R.drawable.reward_silver_small;
                            break;
                        default:
                            imageId = R.drawable.reward_bronze_small;
                            break;
                    }
                    placeImage.setImageResource(imageId);
                } else {
                    placeImage.setVisibility(View.GONE);
                    placeNumber.setVisibility(View.VISIBLE);
                    placeNumber.setText(startPlace + "-" + endPlace);
                }
                EvlaViaEntity.Item[] items = reward.getItems();
                LinearLayout container = (LinearLayout) mainRewardItem.findViewById(R.id.reward_items_layout);
                container.removeAllViews();
                if (items != null) {
                    // Otherwise the items are added in reverse order
                    if (!LocaleManager.isRtl) {
                        for (int j = 0; j < items.length; j++) {
                            addRewardItem(mainRewardItem, items[j], container);
                        }
                    } else {
                        // The loop walks from the last item to the first, so three items are added
                        // as items[2], items[1], items[0]. j stops at 1, which keeps j - 1 from
                        // going below 0.
                        for (int j = items.length; j > 0; j--) {
                            addRewardItem(mainRewardItem, items[j - 1], container);
                        }
                    }
                }
                rewardsLayout.addView(mainRewardItem);
            }
            // After all rank rows, a text view holding the model's main text is appended at the
            // bottom of the main section.
            View commentSection = View.inflate(getContext(), R.layout.component_text_view, null);
            TextView commentText = (TextView) commentSection.findViewById(R.id.text_view);
            commentText.setGravity(4);
            commentText.setText(((NomadsRewardsEntity) model).getMainText());
            rewardsLayout.addView(commentSection);
        } else {
            LinearLayout rewardsLayout = (LinearLayout) view.findViewById(R.id.rewards_linear_layout);
            rewardsLayout.removeAllViews();
            NomadsRewardsEntity.Reward[] rewards = section.rewards;
            for (int j = 0; j < rewards.length; j++) {
                NomadsRewardsEntity.Reward mainReward = rewards[j];
                View mainRewardItem = View.inflate(getContext(), R.layout.nomads_special_reward_item, null);
                // Each reward in a special section is cast to SpecialRewardItem; its title and
                // description are joined with " - " into one string.
                NomadsRewardsEntity.SpecialRewardItem reward = (NomadsRewardsEntity.SpecialRewardItem) mainReward;
                TextView descriptionView = (TextView) mainRewardItem.findViewById(R.id.special_reward_description);

                String description = androidx.concurrent.futures.ConcatHelpers.concat(reward.getTitle(), " - ", reward.getDescription());

                SpannableString fancyTitle = new SpannableString(description);
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.TextColorWhite));
                // The span runs from 0 up to the first " - ", so only the title part is drawn in
                // the white text color. If the title itself contains " - ", the span stops at that
                // earlier position.
                int index = description.indexOf(" - ");
                fancyTitle.setSpan(span, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                descriptionView.setText(fancyTitle, TextView.BufferType.SPANNABLE);

                URLImageView itemImage = (URLImageView) mainRewardItem.findViewById(R.id.reward_image);
                // The image is loaded as a square whose side is the dp70 dimension converted to
                // pixels.
                int imageSize = view.getContext().getResources().getDimensionPixelSize(R.dimen.dp70);
                view.getContext();
                itemImage.loadImageSized(reward.getImage(), imageSize, imageSize, itemImage.getContext());
                View divider = mainRewardItem.findViewById(R.id.divider);
                // Every row except the last shows its divider. The last row's divider is
                // INVISIBLE, so it still takes up space but draws nothing.
                if (j < rewards.length - 1) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.INVISIBLE);
                }
                rewardsLayout.addView(mainRewardItem);
            }
        }
    }
}
