/*
 * Shows the three-day chest reward held by rewardWidget, which must be set before initViews runs.
 * The chest image is chosen from the widget state and whether the reward was taken. When a reward
 * exists, its diamonds and items fill a three-column grid with three info texts. Otherwise a
 * countdown runs to the next reward. The countdown is cancelled in onDestroy, and when it finishes
 * the widget is notified and the dialog closes.
 */
package premium.offer;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import timer.CountdownTimer;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.village.widgets.ThreeDaysRewardWidget;
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter;
import org.pelrirel.android.v6.util.NumberUtils;

public class ThreeDaysRewardDialog extends MessageDialog implements CountdownTimer.CountdownListener {

    public ThreeDaysRewardWidget rewardWidget;
    /**
     * This is created only on the no-reward path and stays null otherwise, which is why onDestroy
     * checks it.
     */
    public CountdownTimer countdownTimer;
    public TextView itemsInfoText1;
    public TextView itemsInfoText2;
    public TextView itemsInfoText3;

    @Override
    public final float getHeightRatio() {
        return 0.85f;
    }

    @Override
    public final void initViews(View rootView) {
        CustomScrollView scrollView = (CustomScrollView) rootView.findViewById(R.id.view_to_insert);
        int scrollDelay = 1500;
        // The Handler binds to the looper of the thread running initViews, and the task gets the
        // scroll view 1500 ms later.
        new Handler().postDelayed(new MultiTask(0, scrollView), scrollDelay);
        boolean isTaken = rewardWidget.isTaken();
        int rewardState = rewardWidget.getState();
        ImageView stateView = (ImageView) rootView.findViewById(R.id.three_days_gift_state_img);
        int resId;
        // Only states 1, 3, 4 and 6 have a chest image, and only 1 and 3 also depend on isTaken.
        // Any other state falls to resource id 0, which leaves the image view without a drawable.
        switch (rewardState) {
            case 1 : {
                if (isTaken) {
                    resId = R.drawable.chest_day_1_taken;
                } else {
                    resId = R.drawable.chest_day_1_not_taken;
                }
                break;
            }
            case 3 : {
                if (isTaken) {
                    resId = R.drawable.chest_day_2_taken;
                } else {
                    resId = R.drawable.chest_day_2_not_taken;
                }
                break;
            }
            case 4 : {
                resId = R.drawable.chest_day_3_not_taken_missed;
                break;
            }
            case 6 : {
                resId = R.drawable.chest_day_3_not_taken;
                break;
            }
            default : {
                resId = 0;
                break;
            }
        }
        stateView.setImageResource(resId);
        ThreeDaysRewardWidget.Reward reward = rewardWidget.getReward();
        TextView timerNextText = (TextView) rootView.findViewById(R.id.three_days_gift_timer_to_next);
        itemsInfoText1 = (TextView) rootView.findViewById(R.id.three_days_gift_items_info_1);
        itemsInfoText2 = (TextView) rootView.findViewById(R.id.three_days_gift_items_info_2);
        itemsInfoText3 = (TextView) rootView.findViewById(R.id.three_days_gift_items_info_3);
        if (reward != null) {
            ArrayList itemList = new ArrayList<>();
            // The diamond entry is built by hand as a local-image item in the timed group, with
            // its amount run through the whole-number formatter. It is added first, so it leads
            // the grid.
            if (reward.getDiamond() != null) {
                ThreeDaysRewardWidget.Diamond diamond = reward.getDiamond();
                ItemsAdapter.ImperialItemLocalImage diamondItem = new ItemsAdapter.ImperialItemLocalImage();
                diamondItem.setGroup("timed");
                diamondItem.setName(diamond.getName());
                Integer diamondAmount = diamond.getAmount();
                diamondItem.setQuantityVisual(NumberUtils.wholeFormat.format(diamondAmount));
                diamondItem.setImageId(R.drawable.diamonds_reward);
                diamondItem.setAvailable(true);
                itemList.add(diamondItem);
            }
            if (reward.getItems() != null) {
                // Both branches add every reward item after the diamond. The grid and adapter are
                // set up only when the items array exists, so a diamond-only reward gets no
                // adapter here.
                if (reward.getItems().length == 1) {
                    itemList.add(reward.getItems()[0]);
                } else {
                    itemList.addAll(Arrays.asList(reward.getItems()));
                }
                RecyclerView itemsRecycler = (RecyclerView) rootView.findViewById(R.id.three_days_gift_recycler);
                itemsRecycler.setNestedScrollingEnabled(false);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                itemsRecycler.setLayoutManager(gridLayoutManager);
                ItemsAdapter itemsAdapter = new ItemsAdapter(null);
                itemsAdapter.useTimers = false;
                itemsAdapter.setItems(itemList);
                itemsRecycler.setAdapter(itemsAdapter);
            }
            // With a reward present, the three info texts are made visible even when the widget
            // has no info texts; in that case they keep whatever text the layout gives them.
            timerNextText.setVisibility(View.GONE);
            ThreeDaysRewardWidget.InfoTexts infoTexts = rewardWidget.getInfoTexts();
            if (infoTexts != null) {
                itemsInfoText1.setText(infoTexts.getFirstText());
                itemsInfoText2.setText(infoTexts.getSecondText());
                itemsInfoText3.setText(infoTexts.getThirdText());
            }
            itemsInfoText1.setVisibility(View.VISIBLE);
            itemsInfoText2.setVisibility(View.VISIBLE);
            itemsInfoText3.setVisibility(View.VISIBLE);
        } else {
            timerNextText.setVisibility(View.VISIBLE);
            // The long literal makes the multiplication 64-bit, so a large widget value such as
            // 3000000 becomes 3000000000 without int overflow.
            long endInterval = rewardWidget.getTimeToNext() * 1000L;
            countdownTimer = new CountdownTimer(this);
            countdownTimer.remove(0);
            countdownTimer.add(new CountdownTimer.CountdownTick(0, endInterval, timerNextText));
            itemsInfoText1.setVisibility(View.GONE);
            itemsInfoText2.setVisibility(View.GONE);
            itemsInfoText3.setVisibility(View.GONE);
        }
        TextView subText = (TextView) rootView.findViewById(R.id.three_days_gift_sub_title);
        // Once the reward is taken, the subtitle switches to the second info text, and the button
        // looked up with id 113 is relabelled OK with the default background. Otherwise only the
        // first info text is set.
        if (isTaken) {
            subText.setText(R.string.three_days_reward_info_text_2);
            Button okButton = (Button) rootView.findViewById(113);
            okButton.setText(R.string.ok);
            okButton.setBackgroundResource(R.drawable.button_default_selector);
        } else {
            subText.setText(R.string.three_days_reward_info_text_1);
        }
    }

    @Override
    public final void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onCountdownFinished(int countdownType) {
        // The widget is told first. The dismiss happens only if getDialog still returns a dialog,
        // because it can be null once the fragment's dialog is gone.
        rewardWidget.onTimerEnded();
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }
}
