/*
 * Shows the current houses tab: onChildLayoutReady binds the layout's views to fields and wires
 * the level-up button, and each onRefreshUi copies the HousesCurrentEntity model into them.
 * Migration and growth are coloured by sign, and the reaching-limit row switches to a max-limit
 * label when there is nothing to count. Boss and totem bonus rows each get a one-second countdown;
 * the timer fields are cancelled on every refresh and in onDestroyView.
 */
package app.population;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.DrawableSizeTextView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.population.HousesCurrentEntity;
import org.pelrirel.android.v6.util.NumberUtils;

import app.mvc.view.TabChildFragment;
import app.mvc.model.Presenter;
import population.HousesPager;

public class HousesCurrentView extends TabChildFragment<HousesCurrentEntity, HousesPager> {

    public TextView populationCount;
    public TextView populationLimitCount;
    public TextView currentPopulationCount;
    public TextView homelessPopulationCount;
    public TextView populationFromMigrationCount;
    public TextView populationGrowthPerHourCount;
    public TextView reachingLimitAfterCount;
    public TextView reachingLimitAfter;
    public LinearLayout bossBonusLayout;
    public TextView bossBonusTitle;
    public DrawableSizeTextView bossBonusTimerView;
    /**
     * ConfigurableCountDownTimer with type 0 drives this row, finding the boss bonus views by id
     * in this fragment's view rather than through these fields.
     */
    public ConfigurableCountDownTimer bossTimer;
    public LinearLayout totemBonusLayout;
    public TextView totemBonusTitle;
    public DrawableSizeTextView totemBonusTimerView;
    public HousesTotemBonusTimer totemTimer;

    public HousesCurrentView() {
        // Uses the same footer layout as the farms tab; onRefreshUi toggles it from the model.
        this.baseFooterLayout = R.layout.component_houses_farms_footer;
    }

    // Gives the level-up listener access to this fragment's controller.
    public static Presenter controllerOf(HousesCurrentView view) {
        // Assumes the controller is a Presenter; HousesLevelUpListener casts it on to HousesPager.
        return (Presenter) view.controller;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_current_houses;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        populationCount = view.findViewById(R.id.population_count);
        populationLimitCount = view.findViewById(R.id.population_limit_count);
        currentPopulationCount = view.findViewById(R.id.current_population_count);
        homelessPopulationCount = view.findViewById(R.id.homeless_population_count);
        populationFromMigrationCount = view
                .findViewById(R.id.population_from_migration_count);
        populationGrowthPerHourCount = view
                .findViewById(R.id.population_growth_per_hour_count);
        reachingLimitAfterCount = view.findViewById(R.id.reaching_limit_after_count);
        reachingLimitAfter = view.findViewById(R.id.reaching_limit_after);
        bossBonusLayout = view
                .findViewById(R.id.boss_population_growth_bonus_layout);
        bossBonusTitle = view
                .findViewById(R.id.boss_population_growth_bonus_title);
        bossBonusTimerView = view
                .findViewById(R.id.boss_population_growth_bonus_timer);
        totemBonusLayout = view
                .findViewById(R.id.totem_population_growth_bonus_layout);
        totemBonusTitle = view
                .findViewById(R.id.totem_population_growth_bonus_title);
        totemBonusTimerView = view
                .findViewById(R.id.totem_population_growth_bonus_timer);
        IOButton levelUpButton = view.findViewById(R.id.level_up_btn);
        // The listener holds this fragment and reaches its controller on each click through
        // controllerOf.
        levelUpButton.setOnClickListener(new HousesLevelUpListener(this));
    }

    @Override
    public final void onRefreshUi() {
        if (model.isFooterVisible()) {
            showFooter();
        } else {
            hideFooter();
        }
        String result = NumberUtils.wholeFormat.format(model.getPopulation());
        populationCount.setText(result);
        result = NumberUtils.wholeFormat.format(model.getPopulationLimit());
        populationLimitCount.setText(result);
        result = NumberUtils.wholeFormat.format(model.getCurrentPopulation());
        currentPopulationCount.setText(result);
        result = NumberUtils.wholeFormat.format(model.getHomelessPopulation());
        homelessPopulationCount.setText(result);
        // The value variable is reused: first migration, then growth per hour, each coloured by
        // colorForValue.
        int value = model.getPopulationFromMigration();
        result = NumberUtils.wholeFormat.format(value);
        populationFromMigrationCount.setText(result);
        populationFromMigrationCount.setTextColor(colorForValue(value));
        value = model.getPopulationGrowthPerHour();
        result = NumberUtils.wholeFormat.format(value);
        populationGrowthPerHourCount.setText(result);
        populationGrowthPerHourCount.setTextColor(colorForValue(value));
        result = model.getReachingLimitAfter();
        // A null or "0" value means there is no limit time to show: the count is blanked and the
        // label reads max limit. Any other string follows the label and a colon.
        if (result == null || result.equals("0")) {
            reachingLimitAfterCount.setText("");
            reachingLimitAfter.setText(R.string.houses_max_limit);
        } else {
            reachingLimitAfter.setText(getString(R.string.houses_reaching_limit_after) + ":");
            reachingLimitAfterCount.setText(result);
        }
        // Both timers are cancelled before the bonus rows are rebuilt, so one refresh never leaves
        // two timers writing the same views.
        if (bossTimer != null) {
            bossTimer.cancel();
        }
        if (totemTimer != null) {
            totemTimer.cancel();
        }
        HousesCurrentEntity.BossBonus bossBonus = model.getBossBonus();
        if (bossBonus != null) {
            bossBonusLayout.setVisibility(View.VISIBLE);
            int bonus = bossBonus.getBonus();
            bossBonusTitle.setText(getString(R.string.population_growth_bonus_title,
                    String.valueOf(bonus)));
            // The long cast binds before the multiplication, keeping the milliseconds product in
            // long arithmetic; 3,000,000 s becomes 3,000,000,000 ms, past the int range.
            long time = (long) model.getBossBonus().getTimeLeft() * 1000;
            // Type 0 makes the timer write into boss_population_growth_bonus_timer each second and
            // hide the boss layout on finish, looking both up through getView and skipping them if
            // the view is gone.
            bossTimer = new ConfigurableCountDownTimer(this, time, 0);
            bossTimer.start();
        } else {
            bossBonusLayout.setVisibility(View.GONE);
        }
        HousesCurrentEntity.ItemBonus itemBonus = model.getItemBonus();
        // The totem row mirrors the boss row with HousesTotemBonusTimer, which writes through this
        // fragment's fields.
        if (itemBonus != null) {
            totemBonusLayout.setVisibility(View.VISIBLE);
            int bonus = itemBonus.getBonus();
            totemBonusTitle.setText(getString(R.string.population_growth_bonus_title,
                    String.valueOf(bonus)));
            long time = (long) model.getItemBonus().getTimeLeft() * 1000;
            totemTimer = new HousesTotemBonusTimer(this, time);
            totemTimer.start();
        } else {
            totemBonusLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return true;
    }

    /**
     * Negative values turn red, positive green, zero white; a migration of -12 is red.
     */
    public final int colorForValue(int value) {
        if (value < 0) {
            return getResources().getColor(R.color.TextColorRed);
        } else if (value > 0) {
            return getResources().getColor(R.color.TextColorGreen);
        } else {
            return getResources().getColor(R.color.TextColorWhite);
        }
    }

    @Override
    public final void onDestroyView() {
        // Cancelling before super.onDestroyView stops either timer from touching views of a
        // destroyed layout.
        if (bossTimer != null) {
            bossTimer.cancel();
        }
        if (totemTimer != null) {
            totemTimer.cancel();
        }
        super.onDestroyView();
    }
}
