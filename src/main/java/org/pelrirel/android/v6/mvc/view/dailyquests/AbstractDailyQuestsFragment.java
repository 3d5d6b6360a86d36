/*
 * Base for the daily quests tabs that adds a weekly-progress footer under each tab's list.
 * onCreate selects the footer layout, onChildLayoutReady looks up its views, and onRefreshUi fills
 * them from the model's weekly progress. The footer shows points, the points goal, an optional
 * current reward and the next reward. Each reward appears as a number of hours with a chest icon
 * for its category. The views must be looked up before onRefreshUi runs, because it uses them
 * without null checks.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.util.IconResources;

/**
 * @param <C>
 *            The controller
 * @param <LI>
 *            The items
 */
public abstract class AbstractDailyQuestsFragment<C extends Controller, LI extends Serializable> extends
        TabContentFragment<DailyQuestsEntity, C, LI> {

    /**
     * This and the following footer views are found in onChildLayoutReady and stay null until
     * then.
     */
    private TextView pointsText;

    private TextView reachPointsText;

    private TextView currentRewardText;

    private TextView nextRewardText;

    private View currentRewardContainer;

    private View rewardDivider;

    private ImageView currentChestIcon;

    private ImageView nextChestIcon;

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);

        pointsText = (TextView) view.findViewById(R.id.footer_daily_quests_tv_points);
        reachPointsText = (TextView) view.findViewById(R.id.footer_daily_quests_tv_reach_points);
        currentRewardText = (TextView) view.findViewById(R.id.footer_daily_quests_tv_current_reward);
        nextRewardText = (TextView) view.findViewById(R.id.footer_daily_quests_tv_next_reward);
        currentChestIcon = (ImageView) view.findViewById(R.id.footer_daily_quests_chest_icon_current_reward);
        nextChestIcon = (ImageView) view.findViewById(R.id.footer_daily_quests_chest_icon_next_reward);
        currentRewardContainer = view.findViewById(R.id.footer_daily_quests_container_current_reward);
        rewardDivider = view.findViewById(R.id.footer_daily_quests_reward_divider);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate; it selects the footer layout that holds the ids
        // onChildLayoutReady looks up.
        baseFooterLayout = R.layout.footer_daily_quests;
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();

        // Expects the model and its weekly progress to be loaded. Numbers are shown as plain
        // decimal strings; for example, 40 points toward a goal of 100 show as "40" and "100".
        DailyQuestsEntity.WeeklyProgress weeklyProgress = model.weeklyProgress;

        String points = String.valueOf(weeklyProgress.points);
        pointsText.setText(points);

        String reachPoints = String.valueOf(weeklyProgress.pointsGoal);
        reachPointsText.setText(reachPoints);

        DailyQuestsEntity.WeeklyProgress.Reward currentReward = weeklyProgress.currentReward;
        // Without a current reward, the current reward block and its divider are both hidden,
        // leaving only the next reward.
        if (currentReward != null) {
            currentRewardContainer.setVisibility(View.VISIBLE);
            rewardDivider.setVisibility(View.VISIBLE);

            String currentRewardHours = String.valueOf(currentReward.hours);
            currentRewardText.setText(currentRewardHours);

            int chestIconId = IconResources.getClosedChestCategoryIcon(currentReward.categoryId);
            currentChestIcon.setImageResource(chestIconId);
        } else {
            currentRewardContainer.setVisibility(View.GONE);
            rewardDivider.setVisibility(View.GONE);
        }

        // Unlike the current reward, the next reward has no null check, so the model has to
        // provide it.
        DailyQuestsEntity.WeeklyProgress.Reward nextReward = weeklyProgress.reward;
        String nextRewardHours = String.valueOf(nextReward.hours);
        nextRewardText.setText(nextRewardHours);

        int chestIconId = IconResources.getClosedChestCategoryIcon(nextReward.categoryId);
        nextChestIcon.setImageResource(chestIconId);
    }

    /**
     * Final, so no daily quests tab can turn the option on.
     */
    public final boolean isOptionEnabled() {
        return false;
    }
}
