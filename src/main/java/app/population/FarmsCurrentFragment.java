/*
 * Shows the farms screen for the current holding. onChildLayoutReady looks up each view once and
 * wires the level-up button to FarmsLevelUpListener, and refreshViewContent then copies the
 * FarmsCurrentEntity model into those views. Signed per-hour figures are coloured through
 * getColorForValue. The import/export rows appear only when the entity reports a non-zero amount.
 * Boss and item bonuses each get a countdown kept in a field; refreshViewContent and onDestroyView
 * cancel the previous ones, and the views must be bound before any refresh runs.
 */
package app.population;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.commandcenter.ui.DualCountdownTimer;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.controller.population.FarmsController;
import app.ui.fragment.BaseMvcFragment;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.DrawableSizeTextView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.population.FarmsCurrentEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public class FarmsCurrentFragment extends BaseMvcFragment<FarmsCurrentEntity, FarmsController> {

    // Current Holding
    public TextView capacityValue;
    /**
     * These four views form the import/export block. refreshViewContent gives all four the same
     * visibility, chosen by whether importExport is zero.
     */
    public TextView capacityText;
    public TextView importValue;
    public TextView importText;
    public TextView totalCapacityValue;
    public TextView maximumPossiblePopulationValue;

    // Population Overview
    public TextView currentPopulationValue;
    /**
     * Each per-hour and migration figure below is coloured by its sign through getColorForValue
     * when the view is refreshed.
     */
    public TextView populationGrowthPerHourValue;
    public TextView lossesDueToLackOfFarmsPerHourValue;
    public TextView populationFromMigrationValue;
    public TextView netPopulationGrowthPerHourValue;

    // Population Growth Bonus
    public LinearLayout bossPopulationGrowthBonusLayout;
    /**
     * Each bonus has three views: a layout shown or hidden by whether the entity has that bonus, a
     * title holding the bonus percentage, and a timer text that the matching countdown updates.
     */
    public TextView bossPopulationGrowthBonusTitle;
    public DrawableSizeTextView bossPopulationGrowthBonusTimer;
    public LinearLayout totemPopulationGrowthBonusLayout;
    public TextView totemPopulationGrowthBonusTitle;
    public DrawableSizeTextView totemPopulationGrowthBonusTimer;

    /**
     * The running countdowns for the two bonuses. They are kept in fields so that a later refresh
     * or view teardown can cancel them before new ones start or the views go away.
     */
    public FarmsBossBonusTimer bossBonusTimer;
    public DualCountdownTimer totemBonusTimer;

    /**
     * Uses the same footer layout that HousesCurrentFragment sets. refreshViewContent shows or
     * hides this footer depending on the max level.
     */
    public FarmsCurrentFragment() {
        baseFooterLayout = R.layout.component_houses_farms_footer;
    }

    /**
     * Exposes the controller as a ScreenNavigator. The cast throws ClassCastException if the
     * controller does not implement that interface.
     */
    public static ScreenNavigator getController(FarmsCurrentFragment fragment) {
        return (ScreenNavigator) fragment.controller;
    }

    @Override
    public int getViewId() {
        return R.layout.view_farms_current;
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    /**
     * Cancels both countdowns before the base teardown. Without this they would keep running after
     * the views they update are gone.
     */
    @Override
    public void onDestroyView() {
        if (bossBonusTimer != null) {
            bossBonusTimer.cancel();
        }
        if (totemBonusTimer != null) {
            totemBonusTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Caches every view that refreshViewContent writes to. This must run before any refresh,
     * because the refresh uses these fields without null checks. The level-up button's listener is
     * given this fragment.
     */
    @Override
    public void onChildLayoutReady(View view) {
        capacityValue = view.findViewById(R.id.capacity_value);
        capacityText = view.findViewById(R.id.capacity_text);
        importValue = view.findViewById(R.id.import_value);
        importText = view.findViewById(R.id.import_text);
        totalCapacityValue = view.findViewById(R.id.total_capacity_value);
        maximumPossiblePopulationValue = view.findViewById(
                R.id.maximum_possible_populatiion_value);
        currentPopulationValue = view.findViewById(R.id.current_population_value);
        populationGrowthPerHourValue = view.findViewById(R.id.population_growth_per_hour_value);
        lossesDueToLackOfFarmsPerHourValue = view.findViewById(
                R.id.losses_due_to_lack_of_farms_per_hour_value);
        populationFromMigrationValue = view.findViewById(R.id.population_from_migration_value);
        netPopulationGrowthPerHourValue = view.findViewById(
                R.id.net_population_growth_per_hour_value);

        bossPopulationGrowthBonusLayout = view.findViewById(
                R.id.boss_population_growth_bonus_layout);
        bossPopulationGrowthBonusTitle = view.findViewById(R.id.boss_population_growth_bonus_title);
        bossPopulationGrowthBonusTimer = view.findViewById(R.id.boss_population_growth_bonus_timer);
        totemPopulationGrowthBonusLayout = view.findViewById(R.id.totem_population_growth_bonus_layout);
        totemPopulationGrowthBonusTitle = view.findViewById(R.id.totem_population_growth_bonus_title);
        totemPopulationGrowthBonusTimer = view.findViewById(R.id.totem_population_growth_bonus_timer);

        IOButton levelUpButton = view.findViewById(R.id.level_up_btn);

        levelUpButton.setOnClickListener(new FarmsLevelUpListener(this));
    }

    /**
     * Maps a signed amount to a text colour: below zero is red, above zero is green, and exactly
     * zero is white. For example, -12 is red, 0 is white and 40 is green.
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
        final FarmsCurrentEntity entity = model;
        // At maximum level the footer is hidden, and at any other level it is shown. Each refresh
        // therefore resets the footer to match the current model.
        boolean isMaxLevel = entity.isMaxLevel();

        if (isMaxLevel) {
            hideFooter();
        } else {
            showFooter();
        }

        int capacity;
        int totalCapacity;
        int maximumPossiblePopulation;
        int currentPopulation;
        int populationGrowthPerHour;
        int populationLossesPerHour;
        int populationFromMigration;
        int netGrowthPerHour;

        // The sign of importExport picks the row's content. Positive shows the import label,
        // negative shows the export label, and zero hides all four views and leaves their old text
        // untouched.
        int importExport = entity.getImportExport();

        int visibility;
        if (importExport == 0) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        importText.setVisibility(visibility);
        importValue.setVisibility(visibility);
        capacityText.setVisibility(visibility);
        capacityValue.setVisibility(visibility);

        capacity = entity.getCapacity();
        // The signed value itself is formatted. For example, importExport = -250 shows the export
        // label next to wholeFormat's rendering of -250, with the holding's capacity beside it.
        if (importExport > 0) {
            importText.setText(R.string.farms_import);
            importValue.setText(NumberUtils.wholeFormat.format(importExport));
            capacityValue.setText(NumberUtils.wholeFormat.format(capacity));
        } else if (importExport < 0) {
            importText.setText(R.string.farms_export);
            importValue.setText(NumberUtils.wholeFormat.format(importExport));
            capacityValue.setText(NumberUtils.wholeFormat.format(capacity));
        }

        totalCapacity = entity.getTotalCapacity();
        totalCapacityValue.setText(NumberUtils.wholeFormat.format(totalCapacity));

        maximumPossiblePopulation = entity.getMaximumPossiblePopulation();
        maximumPossiblePopulationValue.setText(
                NumberUtils.wholeFormat.format(maximumPossiblePopulation));

        currentPopulation = entity.getCurrentPopulation();
        currentPopulationValue.setText(NumberUtils.wholeFormat.format(currentPopulation));

        populationGrowthPerHour = entity.getPopulationGrowthPerHour();
        populationGrowthPerHourValue.setText(NumberUtils.wholeFormat.format(populationGrowthPerHour));
        // Each of these four rows gets the same treatment: wholeFormat text plus a colour chosen
        // by sign. A negative loss value therefore appears red, and a zero appears white.
        populationGrowthPerHourValue.setTextColor(getColorForValue(populationGrowthPerHour));

        populationLossesPerHour = entity.getPopulationLossesPerHour();
        lossesDueToLackOfFarmsPerHourValue.setText(NumberUtils.wholeFormat.format(populationLossesPerHour));
        lossesDueToLackOfFarmsPerHourValue.setTextColor(getColorForValue(populationLossesPerHour));

        populationFromMigration = entity.getPopulationFromMigration();
        populationFromMigrationValue.setText(NumberUtils.wholeFormat.format(populationFromMigration));
        populationFromMigrationValue.setTextColor(getColorForValue(populationFromMigration));

        netGrowthPerHour = entity.getTotalGrowthPerHour();
        netPopulationGrowthPerHourValue.setText(NumberUtils.wholeFormat.format(netGrowthPerHour));
        netPopulationGrowthPerHourValue.setTextColor(getColorForValue(netGrowthPerHour));

        // The previous countdowns are cancelled before new ones replace the fields. Without this,
        // each refresh would leave another timer running against the same views.
        if (bossBonusTimer != null) {
            bossBonusTimer.cancel();
        }
        if (totemBonusTimer != null) {
            totemBonusTimer.cancel();
        }
        // A null boss bonus hides its row. Otherwise the title receives the percentage, and a new
        // timer starts from the seconds left converted to milliseconds, e.g. 90 s becomes 90000
        // ms.
        final FarmsCurrentEntity.BossBonus bossBonus = entity.getBossBonus();
        if (bossBonus != null) {
            bossPopulationGrowthBonusLayout.setVisibility(View.VISIBLE);
            final int bossPopulationGrowthBonus = bossBonus.getBossBonusPercent();
            bossPopulationGrowthBonusTitle.setText(
                    getString(R.string.population_growth_bonus_title, String.valueOf(
                            bossPopulationGrowthBonus)));
            final long bossBonusTimeLeft = entity.getBossBonus().getBossBonusTimeLeft();
            bossBonusTimer = new FarmsBossBonusTimer(this, bossBonusTimeLeft * 1000);
            bossBonusTimer.start();
        } else {
            bossPopulationGrowthBonusLayout.setVisibility(View.GONE);
        }

        // The item bonus follows the same pattern, using a DualCountdownTimer in place of
        // FarmsBossBonusTimer.
        final FarmsCurrentEntity.ItemBonus itemBonus = entity.getItemBonus();
        if (itemBonus != null) {
            totemPopulationGrowthBonusLayout.setVisibility(View.VISIBLE);
            final int totemPopulationGrowthBonus = itemBonus.getItemBonusPercent();
            totemPopulationGrowthBonusTitle.setText(
                    getString(R.string.population_growth_bonus_title, String.valueOf(
                            totemPopulationGrowthBonus)));
            final long totemBonusTimeLeft = entity.getItemBonus().getItemBonusTimeLeft();
            totemBonusTimer = new DualCountdownTimer(this, totemBonusTimeLeft * 1000, 1);
            totemBonusTimer.start();
        } else {
            totemPopulationGrowthBonusLayout.setVisibility(View.GONE);
        }
    }
}
