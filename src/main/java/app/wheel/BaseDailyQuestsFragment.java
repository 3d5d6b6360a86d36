/*
 * Drives the weekly-progress footer shared by daily-quest tab screens: points earned, points still
 * to reach, and the current and next reward chests. onCreate stores the subclass's
 * getFooterLayoutRes value in baseFooterLayout, and inflateFooter then looks up the footer views.
 * On each onRefreshUi, refreshProgress copies the model's weekly progress into those views, but
 * only when a footer layout was chosen. Subclasses turn the footer on by returning a nonzero
 * layout id.
 */
package app.wheel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import app.mvc.model.Presenter;
import app.mvc.view.BaseTabChild;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.util.IconResources;

public abstract class BaseDailyQuestsFragment<P extends Presenter,
        I extends Serializable> extends BaseTabChild<DailyQuestsEntity, P, I> {
    public TextView pointsText;
    public TextView reachPointsText;
    public TextView currentRewardText;
    public TextView nextRewardText;
    public View currentRewardContainer;
    public View rewardDivider;
    public ImageView currentChestIcon;
    public ImageView nextChestIcon;

    /**
     * The default 0 means the screen has no progress footer, so refreshProgress is never called
     * from onRefreshUi.
     */
    @Override
    public int getFooterLayoutRes() {
        return 0;
    }

    /**
     * Final, so every subclass stores its footer choice in baseFooterLayout right after the base
     * setup runs.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseFooterLayout = getFooterLayoutRes();
    }

    /**
     * The footer layout must contain all eight ids, because refreshProgress writes to these fields
     * without null checks.
     */
    @Override
    public void inflateFooter(LayoutInflater inflater, ViewGroup footer) {
        super.inflateFooter(inflater, footer);
        pointsText = (TextView) footer.findViewById(R.id.footer_daily_quests_tv_points);
        reachPointsText = (TextView) footer.findViewById(R.id.footer_daily_quests_tv_reach_points);
        currentRewardText = (TextView) footer.findViewById(R.id.footer_daily_quests_tv_current_reward);
        nextRewardText = (TextView) footer.findViewById(R.id.footer_daily_quests_tv_next_reward);
        currentChestIcon = (ImageView) footer.findViewById(R.id.footer_daily_quests_chest_icon_current_reward);
        nextChestIcon = (ImageView) footer.findViewById(R.id.footer_daily_quests_chest_icon_next_reward);
        currentRewardContainer = footer.findViewById(R.id.footer_daily_quests_container_current_reward);
        rewardDivider = footer.findViewById(R.id.footer_daily_quests_reward_divider);
    }

    /**
     * Final, so no daily-quests screen takes over the back action.
     */
    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();
        // Uses the same check as the footer setup, so footer views are touched only when a footer
        // layout was chosen.
        if (getFooterLayoutRes() != 0) {
            refreshProgress();
        }
    }

    /**
     * Numbers are shown as plain decimal text; for example, 120 points out of 300 show "120" and
     * "300".
     */
    public void refreshProgress() {
        DailyQuestsEntity.WeeklyProgress progress = model.getWeeklyProgress();
        String pointsStr = String.valueOf(progress.getPoints());
        pointsText.setText(pointsStr);
        String reachPointsStr = String.valueOf(progress.getPointsToReach());
        reachPointsText.setText(reachPointsStr);

        DailyQuestsEntity.WeeklyProgress.Reward currentReward = progress.getCurrentReward();
        // With no current reward, the container and its divider are both hidden, so only the next
        // reward remains visible.
        if (currentReward != null) {
            currentRewardContainer.setVisibility(View.VISIBLE);
            rewardDivider.setVisibility(View.VISIBLE);
            String currentRewardStr = String.valueOf(currentReward.getAmount());
            currentRewardText.setText(currentRewardStr);
            int curChestRes = IconResources.getClosedChestCategoryIcon(currentReward.getType());
            currentChestIcon.setImageResource(curChestRes);
        } else {
            currentRewardContainer.setVisibility(View.GONE);
            rewardDivider.setVisibility(View.GONE);
        }
        // Unlike the current reward, the next reward is always filled in, with no null branch.
        DailyQuestsEntity.WeeklyProgress.Reward nextReward = progress.getNextReward();
        String nextRewardStr = String.valueOf(nextReward.getAmount());
        nextRewardText.setText(nextRewardStr);
        int nextChestRes = IconResources.getClosedChestCategoryIcon(nextReward.getType());
        nextChestIcon.setImageResource(nextChestRes);
    }
}
