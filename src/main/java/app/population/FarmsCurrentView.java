/*
 * Shows the current farms tab: once the layout is ready its views are bound to fields and the
 * level-up button gets a listener, then each onRefreshUi copies the FarmsCurrentEntity model into
 * those views. Signed growth figures are coloured by sign, and the boss and totem bonus rows each
 * get a fresh one-second countdown timer that writes into this fragment's fields. The timer fields
 * are shared state: every refresh and onDestroyView cancels the running timers before new ones
 * start or the views go away.
 */
package app.population;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.DrawableSizeTextView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.population.FarmsCurrentEntity;
import org.pelrirel.android.v6.util.NumberUtils;

import app.mvc.view.TabChildFragment;
import app.mvc.model.Presenter;
import population.FarmsPager;

public class FarmsCurrentView extends TabChildFragment<FarmsCurrentEntity, FarmsPager> {

    public TextView capacityValue;
    public TextView capacityText;
    public TextView importValue;
    public TextView importText;
    public TextView totalCapacityValue;
    public TextView maximumPossiblePopulationValue;
    public TextView currentPopulationValue;
    public TextView populationGrowthPerHourValue;
    public TextView lossesDueToLackOfFarmsPerHourValue;
    public TextView populationFromMigrationValue;
    public TextView netPopulationGrowthView;
    public LinearLayout bossBonusLayout;
    public TextView bossBonusTitle;
    public DrawableSizeTextView bossBonusTimerView;
    public FarmsBossBonusTimer bossTimer;
    public LinearLayout totemBonusLayout;
    public TextView totemBonusTitle;
    public DrawableSizeTextView totemBonusTimerView;
    public FarmsTotemBonusTimer totemTimer;

    public FarmsCurrentView() {
        // The base class is given the shared houses/farms footer layout; onRefreshUi shows or
        // hides it from the model's flag.
        this.baseFooterLayout = R.layout.component_houses_farms_footer;
    }

    // Gives the level-up listener access to this fragment's controller.
    public static Presenter controllerOf(FarmsCurrentView view) {
        // The cast assumes the controller set on this fragment is a Presenter;
        // FarmsLevelUpListener casts it further to FarmsPager.
        return (Presenter) view.controller;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_farms_current;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // Fields are bound once per layout, and onRefreshUi assumes all of them are set.
        capacityValue = view.findViewById(R.id.capacity_value);
        capacityText = view.findViewById(R.id.capacity_text);
        importValue = view.findViewById(R.id.import_value);
        importText = view.findViewById(R.id.import_text);
        totalCapacityValue = view.findViewById(R.id.total_capacity_value);
        maximumPossiblePopulationValue = view
                .findViewById(R.id.maximum_possible_populatiion_value);
        currentPopulationValue = view.findViewById(R.id.current_population_value);
        populationGrowthPerHourValue = view
                .findViewById(R.id.population_growth_per_hour_value);
        lossesDueToLackOfFarmsPerHourValue = view
                .findViewById(R.id.losses_due_to_lack_of_farms_per_hour_value);
        populationFromMigrationValue = view
                .findViewById(R.id.population_from_migration_value);
        netPopulationGrowthView = view
                .findViewById(R.id.net_population_growth_per_hour_value);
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
        // The listener keeps a reference to this fragment and reaches its controller through
        // controllerOf on each click.
        IOButton levelUpButton = view.findViewById(R.id.level_up_btn);
        levelUpButton.setOnClickListener(new FarmsLevelUpListener(this));
    }

    @Override
    public final boolean shouldHandleBack() {
        return true;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final void onRefreshUi() {
        if (model.isFooterVisible()) {
            showFooter();
        } else {
            hideFooter();
        }
        // The import/export sign picks the layout: zero hides the import and capacity rows,
        // positive labels the row as import, negative as export. For example, -250 shows the
        // export label with the formatted value and the capacity; with 0 neither branch below
        // runs, so the hidden views keep their old text.
        int imValue = model.getImportExport();
        int visibility = imValue == 0 ? View.GONE : View.VISIBLE;
        importText.setVisibility(visibility);
        importValue.setVisibility(visibility);
        capacityText.setVisibility(visibility);
        capacityValue.setVisibility(visibility);
        int capValue = model.getCapacity();
        if (imValue > 0) {
            importText.setText(R.string.farms_import);
            importValue.setText(NumberUtils.wholeFormat.format(imValue));
            capacityValue.setText(NumberUtils.wholeFormat
                    .format(capValue));
        } else if (imValue < 0) {
            importText.setText(R.string.farms_export);
            importValue.setText(NumberUtils.wholeFormat.format(imValue));
            capacityValue.setText(NumberUtils.wholeFormat
                    .format(capValue));
        }
        totalCapacityValue.setText(NumberUtils.wholeFormat
                .format(model.getTotalCapacity()));
        maximumPossiblePopulationValue.setText(NumberUtils.wholeFormat
                .format(model.getMaximumPossiblePopulation()));
        currentPopulationValue.setText(NumberUtils.wholeFormat
                .format(model.getCurrentPopulation()));
        int growth = model.getPopulationGrowthPerHour();
        populationGrowthPerHourValue.setText(NumberUtils.wholeFormat.format(growth));
        // Each signed rate is coloured by colorForValue, red below zero, green above, white at
        // zero.
        populationGrowthPerHourValue.setTextColor(colorForValue(growth));
        int losses = model.getPopulationLossesPerHour();
        lossesDueToLackOfFarmsPerHourValue.setText(NumberUtils.wholeFormat.format(losses));
        lossesDueToLackOfFarmsPerHourValue.setTextColor(colorForValue(losses));
        int migration = model.getPopulationFromMigration();
        populationFromMigrationValue.setText(NumberUtils.wholeFormat.format(migration));
        populationFromMigrationValue.setTextColor(colorForValue(migration));
        int netValue = model.getTotalGrowthPerHour();
        netPopulationGrowthView.setText(NumberUtils.wholeFormat.format(netValue));
        netPopulationGrowthView.setTextColor(colorForValue(netValue));
        // Running timers are cancelled before the bonus rows are rebuilt, so a refresh never
        // leaves two timers writing into the same view.
        if (bossTimer != null) {
            bossTimer.cancel();
        }
        if (totemTimer != null) {
            totemTimer.cancel();
        }
        FarmsCurrentEntity.BossBonus bossBonus = model.getBossBonus();
        // A null boss bonus hides its row and starts no timer.
        if (bossBonus != null) {
            bossBonusLayout.setVisibility(View.VISIBLE);
            int bonus = bossBonus.getBonus();
            bossBonusTitle.setText(getString(R.string.population_growth_bonus_title,
                    String.valueOf(bonus)));
            // The cast to long binds before the multiplication, so seconds become milliseconds in
            // long arithmetic; 3,000,000 s gives 3,000,000,000 ms, which would overflow an int.
            long time = (long) model.getBossBonus().getTimeLeft() * 1000;
            // The timer counts down in one-second ticks and hides bossBonusLayout when it
            // finishes.
            bossTimer = new FarmsBossBonusTimer(this, time);
            bossTimer.start();
        } else {
            bossBonusLayout.setVisibility(View.GONE);
        }
        FarmsCurrentEntity.ItemBonus itemBonus = model.getItemBonus();
        // The totem bonus follows the same pattern with its own row and FarmsTotemBonusTimer.
        if (itemBonus != null) {
            totemBonusLayout.setVisibility(View.VISIBLE);
            int bonus = itemBonus.getBonus();
            totemBonusTitle.setText(getString(R.string.population_growth_bonus_title,
                    String.valueOf(bonus)));
            long time = (long) model.getItemBonus().getTimeLeft() * 1000;
            totemTimer = new FarmsTotemBonusTimer(this, time);
            totemTimer.start();
        } else {
            totemBonusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a signed value to a text colour: negative red, positive green, zero white, so -3 is red
     * and 0 is white.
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
        // Timers are cancelled before the base class tears down the view, so no tick or finish
        // runs against the fields of a destroyed layout.
        if (bossTimer != null) {
            bossTimer.cancel();
        }
        if (totemTimer != null) {
            totemTimer.cancel();
        }
        super.onDestroyView();
    }
}
