/*
 * Shows the current settlement's housing figures. onChildLayoutReady caches the text views and
 * wires the footer button, and onRefreshUi copies the model's counts into them, so the layout step
 * must come first. Migration and hourly growth are coloured by sign. The time-to-limit row
 * switches its label when the model reports no time left. The level-up button writes 5 to
 * BuildGlowManager's visibleRow before asking the controller for the construction screen.
 */
package org.pelrirel.android.v6.mvc.view.farmshouses;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.buildglow.BuildGlowManager;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.population.HousesCurrentController;
import org.pelrirel.android.v6.mvc.entity.population.HousesCurrentEntity;
import org.pelrirel.android.v6.mvc.view.build.EconomyConstructionsFragment;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.NumberFormatter;

public class HousesCurrentView
        extends TabFragment<HousesCurrentEntity, HousesCurrentController> {

    private TextView populationCountView;
    private TextView populationLimitView;
    private TextView currentPopulationView;
    private TextView homelessPopulationView;
    private TextView migrationPopulationView;
    private TextView populationGrowthView;
    private TextView reachingLimitCountView;
    private TextView reachingLimitLabelView;
    private IOButton levelUpButton;

    /**
     * Uses the same footer layout as the farms tabs; that footer provides level_up_btn.
     */
    public HousesCurrentView() {
        baseFooterLayout = R.layout.component_houses_farms_footer;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_current_houses;
    }

    @Override
    public final boolean isSettlementView() {
        return true;
    }

    @Override
    public final void onChildLayoutReady(View view) {

        // findViewById returns null for a missing id. A missing text view fails on the first
        // refresh, and a missing button fails at once because a listener is set on it.
        populationCountView = (TextView) view.findViewById(R.id.population_count);
        populationLimitView = (TextView) view.findViewById(R.id.population_limit_count);
        currentPopulationView = (TextView) view.findViewById(R.id.current_population_count);
        homelessPopulationView = (TextView) view.findViewById(R.id.homeless_population_count);
        migrationPopulationView = (TextView) view.findViewById(R.id.population_from_migration_count);
        populationGrowthView = (TextView) view.findViewById(R.id.population_growth_per_hour_count);
        reachingLimitCountView = (TextView) view.findViewById(R.id.reaching_limit_after_count);
        reachingLimitLabelView = (TextView) view.findViewById(R.id.reaching_limit_after);
        levelUpButton = (IOButton) view.findViewById(R.id.level_up_btn);
        levelUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuildGlowManager navigationData = BuildGlowManager.getInstance();
                // Writes 5 here, where the farms views write 6. glowShown is cleared as well, and
                // both fields are set before the navigation call.
                navigationData.visibleRow = 5;
                navigationData.glowShown = false;
                controller.loadBuildScreen(3, EconomyConstructionsFragment.class);
            }
        });
    }

    @Override
    public final void onRefreshUi() {

        // The first four counts are plain formatted numbers with no sign colouring.
        int populationCnt = model.getPopulation();
        String populationFormatted = NumberFormatter.formatObject(populationCnt);
        populationCountView.setText(populationFormatted);

        int populationLimitCnt = model.getPopulationLimit();
        String populationLimitFormatted = NumberFormatter.formatObject(populationLimitCnt);
        populationLimitView.setText(populationLimitFormatted);

        int currentPopulationCnt = model.getCurrentPopulation();
        String currentPopulationFormatted = NumberFormatter.formatObject(currentPopulationCnt);
        currentPopulationView.setText(currentPopulationFormatted);

        int homelessPopulationCnt = model.getHomelessPopulation();
        String homelessPopulationFormatted = NumberFormatter.formatObject(homelessPopulationCnt);
        homelessPopulationView.setText(homelessPopulationFormatted);

        int populationFromMigrationCnt = model.getPopulationFromMigration();
        String populationFromMigrationFormatted =
                NumberFormatter.formatObject(populationFromMigrationCnt);
        migrationPopulationView.setText(populationFromMigrationFormatted);
        // Migration of -40 shows red, 0 shows white and 12 shows green; the same rule applies to
        // hourly growth below.
        migrationPopulationView.setTextColor(getModifierColor(populationFromMigrationCnt));

        int populationGrowthPerHourCnt = model.getPopulationGrowthPerHour();
        String populationGrowthPerHourFormatted =
                NumberFormatter.formatObject(populationGrowthPerHourCnt);
        populationGrowthView.setText(populationGrowthPerHourFormatted);
        populationGrowthView.setTextColor(getModifierColor(populationGrowthPerHourCnt));

        // The time to the limit arrives as a string. Null or exactly "0" empties the count and
        // switches the label to houses_max_limit. Any other string, including "00" or " 0", is
        // shown as it is under houses_reaching_limit_after.
        String reachingLimitAfterStr = model.getReachingLimitAfter();
        if (reachingLimitAfterStr == null || reachingLimitAfterStr.equals("0")) {
            reachingLimitCountView.setText("");
            reachingLimitLabelView.setText(R.string.houses_max_limit);
        } else {
            reachingLimitLabelView.setText(R.string.houses_reaching_limit_after);
            reachingLimitCountView.setText(reachingLimitAfterStr);
        }
    }

    /**
     * Negative values map to red, positive to green and zero to white, resolved from resources on
     * each call.
     */
    private int getModifierColor(int modifierValue) {
        int modifierColor;
        if (modifierValue < 0) {
            modifierColor = getResources().getColor(R.color.TextColorRed);
        } else if (modifierValue > 0) {
            modifierColor = getResources().getColor(R.color.TextColorGreen);
        } else {
            modifierColor = getResources().getColor(R.color.TextColorWhite);
        }
        return modifierColor;
    }
}
