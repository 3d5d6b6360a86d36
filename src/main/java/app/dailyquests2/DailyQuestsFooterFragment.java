package app.dailyquests2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.util.IconResources;

import app.controller.ScreenNavigator;
import app.ui.fragment.BaseListTabFragment;

/**
 * Shows weekly quest progress in a list footer: points earned, points to reach, the current reward
 * if there is one and the next reward, each with its chest icon. onCreate copies
 * getFooterLayoutRes into baseFooterLayout, inflateFooter looks up the footer views, and
 * onRefreshUi fills them through refreshProgress. The base layout resource is 0, so subclasses
 * must override getFooterLayoutRes to get a footer; with 0, onRefreshUi never calls
 * refreshProgress.
 */
public abstract class DailyQuestsFooterFragment<C extends ScreenNavigator, LI extends Serializable> extends BaseListTabFragment<DailyQuestsEntity, C, LI> {
    public View currentRewardContainer;
    public ImageView currentChestIcon;
    public ImageView nextChestIcon;
    public TextView textCurrentReward;
    public TextView textNextReward;
    public TextView textPoints;
    public TextView textReachPoints;
    public View rewardDivider;

    @Override
    public final boolean isTransparent() {
        return false;
    }

    @Override
    public void inflateFooter(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        super.inflateFooter(layoutInflater, viewGroup);

        // These fields are assigned only here, so refreshProgress depends on inflateFooter having
        // run first.
        this.textPoints = viewGroup.findViewById(R.id.footer_daily_quests_tv_points);
        this.textReachPoints = viewGroup.findViewById(R.id.footer_daily_quests_tv_reach_points);
        this.textCurrentReward = viewGroup.findViewById(R.id.footer_daily_quests_tv_current_reward);
        this.textNextReward = viewGroup.findViewById(R.id.footer_daily_quests_tv_next_reward);
        this.currentChestIcon = viewGroup.findViewById(R.id.footer_daily_quests_chest_icon_current_reward);
        this.nextChestIcon = viewGroup.findViewById(R.id.footer_daily_quests_chest_icon_next_reward);

        this.currentRewardContainer = viewGroup.findViewById(R.id.footer_daily_quests_container_current_reward);
        this.rewardDivider = viewGroup.findViewById(R.id.footer_daily_quests_reward_divider);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The footer layout has to be chosen in onCreate, before the base class inflates the
        // footer.
        this.baseFooterLayout = getFooterLayoutRes();
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();

        // With no footer layout the footer views are never looked up, so refreshing is skipped.
        if (getFooterLayoutRes() != 0) {
            refreshProgress();
        }
    }

    /**
     * Returns 0 here; a nonzero override turns the footer on, both in onCreate and in onRefreshUi.
     */
    @Override
    public int getFooterLayoutRes() {
        return 0;
    }

    public void refreshProgress() {
        // Reads the model's weekly progress; the model has to be loaded before a refresh.
        DailyQuestsEntity.WeeklyProgress progress = model.getWeeklyProgress();

        String points = String.valueOf(progress.getPoints());
        this.textPoints.setText(points);
        points = String.valueOf(progress.getPointsToReach());
        this.textReachPoints.setText(points);

        DailyQuestsEntity.WeeklyProgress.Reward reward = progress.getCurrentReward();
        // With no current reward, its container and divider are set to GONE, so they take no space
        // and only the next reward shows.
        if (reward != null) {
            this.currentRewardContainer.setVisibility(View.VISIBLE);
            this.rewardDivider.setVisibility(View.VISIBLE);

            points = String.valueOf(reward.getAmount());
            this.textCurrentReward.setText(points);

            int flagId = IconResources.getChestIcon(reward.getType());
            this.currentChestIcon.setImageResource(flagId);
        } else {
            this.currentRewardContainer.setVisibility(View.GONE);
            this.rewardDivider.setVisibility(View.GONE);
        }

        DailyQuestsEntity.WeeklyProgress.Reward nextReward = progress.getNextReward();
        // The next reward is used without a null check, so the weekly progress must always supply
        // one.
        points = String.valueOf(nextReward.getAmount());
        this.textNextReward.setText(points);

        int flagId = IconResources.getChestIcon(nextReward.getType());
        this.nextChestIcon.setImageResource(flagId);
    }
}
