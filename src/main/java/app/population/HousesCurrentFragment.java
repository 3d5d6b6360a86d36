/*
 * Shows the houses screen for the current holding. onChildLayoutReady caches the views and
 * attaches HousesLevelUpListener, and refreshViewContent copies the HousesCurrentEntity model into
 * them. Migration and per-hour growth are coloured by sign, and the reaching-limit row switches
 * its text depending on whether a limit time is given. Boss and item bonuses each run a countdown
 * kept in bossTimer and totemTimer. Both countdowns are cancelled on every refresh and in
 * onDestroyView, so at most one of each runs at a time.
 */
package app.population;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.controller.population.HousesController;
import app.ui.fragment.BaseMvcFragment;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.DrawableSizeTextView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.population.HousesCurrentEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public class HousesCurrentFragment extends BaseMvcFragment<HousesCurrentEntity, HousesController> {

    public TextView populationCount;
    public TextView populationLimitCount;
    public TextView currentPopulationCount;
    public TextView homelessPopulationCount;
    public TextView populationFromMigrationCount;
    public TextView populationGrowthPerHourCount;
    public TextView reachingLimitAfterCount;
    public TextView reachingLimitAfter;
    public LinearLayout bossBonusLayout;
    public LinearLayout totemBonusLayout;
    public TextView bossBonusTitle;
    public TextView totemBonusTitle;
    /**
     * bossBonusTimer and totemBonusTimer are text views, while the running countdowns are
     * bossTimer and totemTimer. HousesBossBonusTimer reads bossBonusTimer and bossBonusLayout
     * directly from this fragment.
     */
    public DrawableSizeTextView bossBonusTimer;
    public DrawableSizeTextView totemBonusTimer;
    public HousesBossBonusTimer bossTimer;
    public HousesTotemBonusTimer totemTimer;

    /**
     * Uses the same footer layout as FarmsCurrentFragment. refreshViewContent shows or hides this
     * footer depending on the max level.
     */
    public HousesCurrentFragment() {
        baseFooterLayout = R.layout.component_houses_farms_footer;
    }

    /**
     * The cast throws ClassCastException if the controller does not implement ScreenNavigator.
     */
    public static ScreenNavigator getController(HousesCurrentFragment fragment) {
        return (ScreenNavigator) fragment.controller;
    }

    @Override
    public int getViewId() {
        return R.layout.view_current_houses;
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    /**
     * Stops both countdowns before the base teardown, so they do not keep running after the views
     * they update are gone.
     */
    @Override
    public void onDestroyView() {
        if (bossTimer != null) {
            bossTimer.cancel();
        }
        if (totemTimer != null) {
            totemTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Must run before any refresh, because refreshViewContent writes to these fields without null
     * checks.
     */
    @Override
    public void onChildLayoutReady(View view) {
        populationCount = (TextView) view.findViewById(R.id.population_count);
        populationLimitCount = (TextView) view.findViewById(R.id.population_limit_count);
        currentPopulationCount = (TextView) view.findViewById(R.id.current_population_count);
        homelessPopulationCount = (TextView) view.findViewById(R.id.homeless_population_count);
        populationFromMigrationCount = (TextView) view.findViewById(R.id.population_from_migration_count);
        populationGrowthPerHourCount = (TextView) view.findViewById(R.id.population_growth_per_hour_count);
        reachingLimitAfterCount = (TextView) view.findViewById(R.id.reaching_limit_after_count);
        reachingLimitAfter = (TextView) view.findViewById(R.id.reaching_limit_after);
        bossBonusLayout = (LinearLayout) view.findViewById(R.id.boss_population_growth_bonus_layout);
        bossBonusTitle = (TextView) view.findViewById(R.id.boss_population_growth_bonus_title);
        bossBonusTimer = (DrawableSizeTextView) view.findViewById(R.id.boss_population_growth_bonus_timer);
        totemBonusLayout = (LinearLayout) view.findViewById(R.id.totem_population_growth_bonus_layout);
        totemBonusTitle = (TextView) view.findViewById(R.id.totem_population_growth_bonus_title);
        totemBonusTimer = (DrawableSizeTextView) view.findViewById(R.id.totem_population_growth_bonus_timer);

        IOButton levelUpButton = (IOButton) view.findViewById(R.id.level_up_btn);

        levelUpButton.setOnClickListener(new HousesLevelUpListener(this));
    }

    /**
     * Negative values are red, positive values green and zero white. For example, migration of -3
     * shows red.
     */
    public int getColorForValue(int value) {
        if (value < 0)
            return getResources().getColor(R.color.TextColorRed);
        else if (value > 0)
            return getResources().getColor(R.color.TextColorGreen);
        else
            return getResources().getColor(R.color.TextColorWhite);
    }

    @Override
    public void refreshViewContent() {
        final HousesCurrentEntity entity = model;
        boolean isMaxLevel = entity.isMaxLevel();

        if (isMaxLevel) {
            hideFooter();
        } else {
            showFooter();
        }

        // Plain counts are formatted with wholeFormat and keep the layout's own colour.
        String population = NumberUtils.wholeFormat.format(entity.getPopulation());
        populationCount.setText(population);

        String populationLimit = NumberUtils.wholeFormat.format(entity.getPopulationLimit());
        populationLimitCount.setText(populationLimit);

        String currentPopulation = NumberUtils.wholeFormat.format(entity.getCurrentPopulation());
        currentPopulationCount.setText(currentPopulation);

        String homelessPopulation = NumberUtils.wholeFormat.format(entity.getHomelessPopulation());
        homelessPopulationCount.setText(homelessPopulation);

        int populationFromMigration = entity.getPopulationFromMigration();
        String populationFromMigrationValue = NumberUtils.wholeFormat.format(populationFromMigration);
        populationFromMigrationCount.setText(populationFromMigrationValue);
        populationFromMigrationCount.setTextColor(getColorForValue(populationFromMigration));

        int populationGrowthPerHour = entity.getPopulationGrowthPerHour();
        String populationGrowPerHourValue = NumberUtils.wholeFormat.format(populationGrowthPerHour);
        populationGrowthPerHourCount.setText(populationGrowPerHourValue);
        populationGrowthPerHourCount.setTextColor(getColorForValue(populationGrowthPerHour));

        // A null or "0" value means no limit time is given. In that case the count is cleared and
        // the label becomes the max-limit text. Otherwise the label gets a trailing colon and the
        // entity's string is shown unchanged.
        String reachingLimit = entity.getReachingLimitAfter();
        if (reachingLimit != null && !reachingLimit.equals("0")) {
            reachingLimitAfter.setText(getString(R.string.houses_reaching_limit_after) + ":");
            reachingLimitAfterCount.setText(reachingLimit);
        } else {
            reachingLimitAfterCount.setText("");
            reachingLimitAfter.setText(R.string.houses_max_limit);
        }

        // Each timer is cancelled before it is replaced. Otherwise each refresh would add another
        // countdown updating the same views.
        if (bossTimer != null) {
            bossTimer.cancel();
        }
        if (totemTimer != null) {
            totemTimer.cancel();
        }
        // A null boss bonus hides its row. Otherwise the seconds left are converted to
        // milliseconds, e.g. 3600 becomes 3600000, and the new timer starts at once.
        final HousesCurrentEntity.BossBonus bossBonus = entity.getBossBonus();
        if (bossBonus != null) {
            bossBonusLayout.setVisibility(View.VISIBLE);
            final int bossPopulationGrowthBonus = bossBonus.getBossBonusPercent();
            bossBonusTitle.setText(
                    getString(R.string.population_growth_bonus_title, String.valueOf(
                            bossPopulationGrowthBonus)));
            final long bossBonusTimeLeft = entity.getBossBonus().getBossBonusTimeLeft();
            bossTimer = new HousesBossBonusTimer(this, bossBonusTimeLeft * 1000);
            bossTimer.start();
        } else {
            bossBonusLayout.setVisibility(View.GONE);
        }

        // The item bonus repeats the same pattern, using HousesTotemBonusTimer and the totem
        // views.
        final HousesCurrentEntity.ItemBonus itemBonus = entity.getItemBonus();
        if (itemBonus != null) {
            totemBonusLayout.setVisibility(View.VISIBLE);
            final int totemPopulationGrowthBonus = itemBonus.getItemBonusPercent();
            totemBonusTitle.setText(
                    getString(R.string.population_growth_bonus_title, String.valueOf(
                            totemPopulationGrowthBonus)));
            final long totemBonusTimeLeft = entity.getItemBonus().getItemBonusTimeLeft();
            totemTimer = new HousesTotemBonusTimer(this, totemBonusTimeLeft * 1000);
            totemTimer.start();
        } else {
            totemBonusLayout.setVisibility(View.GONE);
        }
    }
}
