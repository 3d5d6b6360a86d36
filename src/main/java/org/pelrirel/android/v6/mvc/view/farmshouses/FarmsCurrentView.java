/*
 * Shows the current settlement's farm figures on one tab of the farms screen. onChildLayoutReady
 * caches the text views and wires the footer button once, and onRefreshUi then writes the model's
 * getters into those cached fields, so the layout step must come first. The import/export and
 * capacity rows appear only when the model's signed import/export value is non-zero. The four
 * hourly-rate rows are tinted by sign through getModifierColor. The level-up button sets fields on
 * the shared BuildGlowManager singleton and then asks the controller to open the construction
 * screen.
 */
package org.pelrirel.android.v6.mvc.view.farmshouses;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.buildglow.BuildGlowManager;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.population.FarmsCurrentController;
import org.pelrirel.android.v6.mvc.entity.population.FarmsCurrentEntity;
import org.pelrirel.android.v6.mvc.view.build.EconomyConstructionsFragment;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.NumberFormatter;

public class FarmsCurrentView extends TabFragment<FarmsCurrentEntity, FarmsCurrentController> {

    /**
     * importLabel/importValue and capacityLabel/capacityValue are shown or hidden together as one
     * group, decided only by whether the import/export value is zero.
     */
    private TextView importValue;
    private TextView importLabel;
    private TextView capacityLabel;
    private TextView capacityValue;
    private TextView totalCapacityValue;
    private TextView maximumPopulationValue;
    private TextView currentPopulationValue;
    private TextView populationGrowthValue;
    private TextView lossesValue;
    private TextView migrationPopulationValue;
    private TextView netGrowthValue;
    private IOButton levelUpButton;

    /**
     * Assigns the inherited footer layout field to the houses/farms footer, the same footer the
     * other farms and houses views use, which holds level_up_btn.
     */
    public FarmsCurrentView() {
        baseFooterLayout = R.layout.component_houses_farms_footer;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_farms_current;
    }

    @Override
    public final boolean isSettlementView() {
        return true;
    }

    @Override
    public final void onChildLayoutReady(View view) {

        // findViewById returns null for an id missing from the inflated view. A missing text view
        // then fails on the first refresh, and a missing button fails here when the listener is
        // set.
        capacityValue = (TextView) view.findViewById(R.id.capacity_value);
        capacityLabel = (TextView) view.findViewById(R.id.capacity_text);
        importValue = (TextView) view.findViewById(R.id.import_value);
        importLabel = (TextView) view.findViewById(R.id.import_text);
        totalCapacityValue = (TextView) view.findViewById(R.id.total_capacity_value);
        maximumPopulationValue = (TextView) view.findViewById(R.id.maximum_possible_populatiion_value);
        currentPopulationValue = (TextView) view.findViewById(R.id.current_population_value);
        populationGrowthValue = (TextView) view.findViewById(R.id.population_growth_per_hour_value);
        lossesValue = (TextView) view.findViewById(R.id.losses_due_to_lack_of_farms_per_hour_value);
        migrationPopulationValue = (TextView) view.findViewById(R.id.population_from_migration_value);
        netGrowthValue = (TextView) view.findViewById(R.id.net_population_growth_per_hour_value);
        levelUpButton = (IOButton) view.findViewById(R.id.level_up_btn);
        levelUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets visibleRow to 6 and clears glowShown on the shared singleton before calling
                // loadBuildScreen, so both fields are already set when navigation starts; the
                // houses views write 5 instead.
                BuildGlowManager manager = BuildGlowManager.getInstance();
                manager.visibleRow = 6;
                manager.glowShown = false;
                controller.loadBuildScreen(3, EconomyConstructionsFragment.class);
            }
        });
    }

    @Override
    public final void onRefreshUi() {

        int importExport = model.getImportExport();

        // Zero means neither import nor export, so the whole import and capacity group is hidden
        // instead of showing a 0.
        if (importExport == 0) {
            importLabel.setVisibility(View.GONE);
            importValue.setVisibility(View.GONE);
            capacityLabel.setVisibility(View.GONE);
            capacityValue.setVisibility(View.GONE);
        } else {
            importLabel.setVisibility(View.VISIBLE);
            importValue.setVisibility(View.VISIBLE);
            capacityLabel.setVisibility(View.VISIBLE);
            capacityValue.setVisibility(View.VISIBLE);

            // Capacity is read only when there is trade to show. The capacity label's text comes
            // from the layout and is never changed here.
            int capacity = model.getCapacity();

            // Only the label differs between the branches: positive selects farms_import and
            // negative selects farms_export. The signed value is passed to the formatter
            // unchanged, so an export of 120 reaches it as -120. Because zero was handled above,
            // exactly one branch runs.
            if (importExport > 0) {
                importLabel.setText(R.string.farms_import);
                importValue.setText(NumberFormatter.formatObject(importExport));
                capacityValue.setText(NumberFormatter.formatObject(capacity));
            } else if (importExport < 0) {
                importLabel.setText(R.string.farms_export);
                importValue.setText(NumberFormatter.formatObject(importExport));
                capacityValue.setText(NumberFormatter.formatObject(capacity));
            }
        }
        // The remaining rows are filled on every refresh whatever the import/export value is. The
        // first two are plain numbers, while the four rate rows also get a sign colour.
        int totalCapacity = model.getTotalCapacity();
        totalCapacityValue.setText(NumberFormatter.formatObject(totalCapacity));

        int maximumPossiblePopulation = model.getMaximumPossiblePopulation();
        maximumPopulationValue.setText(NumberFormatter.formatObject(maximumPossiblePopulation));

        int currentPopulation = model.getCurrentPopulation();
        currentPopulationValue.setText(NumberFormatter.formatObject(currentPopulation));

        int populationGrowthPerHour = model.getPopulationGrowthPerHour();
        populationGrowthValue.setText(NumberFormatter.formatObject(populationGrowthPerHour));
        // The colour is set again on every refresh, so a growth that drops from 25 to -3 turns
        // from green to red, and a growth of 0 shows white.
        populationGrowthValue.setTextColor(getModifierColor(populationGrowthPerHour));

        int populationLossesPerHour = model.getPopulationLossesPerHour();
        lossesValue.setText(NumberFormatter.formatObject(populationLossesPerHour));
        lossesValue.setTextColor(getModifierColor(populationLossesPerHour));

        int populationFromMigration = model.getPopulationFromMigration();
        migrationPopulationValue.setText(NumberFormatter.formatObject(populationFromMigration));
        migrationPopulationValue.setTextColor(getModifierColor(populationFromMigration));

        int totalGrowthPerHour = model.getTotalGrowthPerHour();
        netGrowthValue.setText(NumberFormatter.formatObject(totalGrowthPerHour));
        netGrowthValue.setTextColor(getModifierColor(totalGrowthPerHour));
    }

    /**
     * Maps the sign to a colour: below zero red, above zero green, exactly zero white. It resolves
     * through getResources on each call, so the fragment must be attached when it runs.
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
