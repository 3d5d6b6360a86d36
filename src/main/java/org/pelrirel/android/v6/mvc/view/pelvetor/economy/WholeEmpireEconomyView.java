/*
 * Fills the whole-empire economy tab by writing into label and value arrays inherited from the
 * base view, then leaves building the rows to the base view. onChildLayoutReady sets the labels
 * after the layout exists. onRefreshUi copies efficiency, happiness and the formatted resource and
 * population numbers from the model into those arrays and only then calls addResourceRows.
 * fillResourceValues chooses which array slots to fill by the runtime type of the object it is
 * given. The gold labels and the gold values use the same indices 0 to 10.
 */
package org.pelrirel.android.v6.mvc.view.pelvetor.economy;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.pelvetor.economy.PelveTorEconomyHoldingController;
import org.pelrirel.android.v6.mvc.entity.pelvetor.economy.PelveTorEconomyWholeEmpireEntity;

/**
 * Whole-empire economy tab. It fills the base view's label and value arrays from
 * PelveTorEconomyWholeEmpireEntity and leaves building the rows to the base view.
 */
public class WholeEmpireEconomyView extends
        PelveTorEconomyBaseView<PelveTorEconomyWholeEmpireEntity,
                PelveTorEconomyHoldingController> {

    @Override
    public final void onChildLayoutReady(View rootView) {
        // The base setup runs first. Here only slot 1 of resourceLabels is overwritten, and the
        // other resource label slots are left as the base view set them.
        super.onChildLayoutReady(rootView);
        resourceLabels[1] = getStringRes(R.string.special_resource);
        // Each gold label index matches the slot that fillResourceValues writes for Gold. For
        // example, slot 7 is labelled emperor_upkeep_bonus and shows militaryEconomistSkill as a
        // percentage.
        goldLabels[0] = getStringRes(R.string.available);
        goldLabels[1] = getStringRes(R.string.capacity);
        goldLabels[2] = getStringRes(R.string.special_trade_resource);
        goldLabels[3] = getStringRes(R.string.taxes_income);
        goldLabels[4] = getStringRes(R.string.trade_income);
        goldLabels[5] = getStringRes(R.string.aliance_tax);
        goldLabels[6] = getStringRes(R.string.loan_payment);
        goldLabels[7] = getStringRes(R.string.emperor_upkeep_bonus);
        goldLabels[8] = getStringRes(R.string.units_upkeep);
        goldLabels[9] = getStringRes(R.string.mission_upkeep);
        goldLabels[10] = getStringRes(R.string.total_income);
    }

    @Override
    public final void onRefreshUi() {
        // This flag is set before addResourceRows runs at the end of this method, so the rows
        // built in this pass see it.
        super.hideLastDelimiter = true;
        super.addEfficiencyRow(model.efficiency);
        // The int cast narrows current, so a fractional value loses its fraction; for example, 7.9
        // becomes 7.
        happiness = (int) model.happinessInfo.current;
        happinessMax = model.happinessInfo.max;
        PelveTorEconomyWholeEmpireEntity.Resources resourcesEntity = model.resources;
        fillResourceValues(resourcesEntity.wood, woodValues);
        fillResourceValues(resourcesEntity.iron, ironValues);
        fillResourceValues(resourcesEntity.stone, stoneValues);
        fillResourceValues(resourcesEntity.gold, goldValues);
        // Population goes through the same helper and is handled by its last instanceof branch,
        // which fills slots 0 to 3.
        fillResourceValues(model.population, populationValues);
        // This is called last, so the rows are built from arrays that this pass has already
        // filled.
        addResourceRows();
    }

    /**
     * The helper dispatches on instanceof. An object that is null or of none of the five types
     * leaves arr unchanged, because instanceof is false for null. Percentage fields use "%d %%",
     * so 15 becomes "15 %". Both formats require integer fields and use the default locale.
     */
    private static void fillResourceValues(Object object, String[] arr) {
        if (object instanceof PelveTorEconomyWholeEmpireEntity.Resources.Wood) {
            PelveTorEconomyWholeEmpireEntity.Resources.Wood wood = (PelveTorEconomyWholeEmpireEntity.Resources.Wood)
                    object;
            // Wood, iron and stone write slots 0, 1, 3 and 4 only. Slot 2 of their arrays keeps
            // whatever value it already held.
            arr[0] = String.format("%d", wood.available);
            arr[1] = String.format("%d %%", wood.specialResourceBonus);
            arr[3] = String.format("%d %%", wood.pelnoVia);
            arr[4] = String.format("%d", wood.totalIncome);
        } else if (object instanceof PelveTorEconomyWholeEmpireEntity.Resources.Iron) {
            PelveTorEconomyWholeEmpireEntity.Resources.Iron iron = (PelveTorEconomyWholeEmpireEntity.Resources.Iron)
                    object;
            arr[0] = String.format("%d", iron.available);
            arr[1] = String.format("%d %%", iron.specialResourceBonus);
            arr[3] = String.format("%d %%", iron.pelnoVia);
            arr[4] = String.format("%d", iron.totalIncome);
        } else if (object instanceof PelveTorEconomyWholeEmpireEntity.Resources.Stone) {
            PelveTorEconomyWholeEmpireEntity.Resources.Stone stone = (PelveTorEconomyWholeEmpireEntity.Resources.Stone)
                    object;
            arr[0] = String.format("%d", stone.available);
            arr[1] = String.format("%d %%", stone.specialResourceBonus);
            arr[3] = String.format("%d %%", stone.pelnoVia);
            arr[4] = String.format("%d", stone.totalIncome);
        } else if (object instanceof PelveTorEconomyWholeEmpireEntity.Resources.Gold) {
            PelveTorEconomyWholeEmpireEntity.Resources.Gold gold = (PelveTorEconomyWholeEmpireEntity.Resources.Gold)
                    object;
            // Gold writes every slot from 0 to 10 and takes most values from its nested additional
            // object, which therefore must not be null.
            arr[0] = String.format("%d", gold.available);
            arr[1] = String.format("%d", gold.capacity);
            arr[2] = String.format("%d %%", gold.additional.specialResourceForTrade);
            arr[3] = String.format("%d", gold.taxIncome);
            arr[4] = String.format("%d", gold.additional.tradeIncome);
            arr[5] = String.format("%d %%", gold.additional.pelnoVia);
            arr[6] = String.format("%d", gold.additional.loanPayment);
            arr[7] = String.format("%d %%", gold.additional.militaryEconomistSkill);
            arr[8] = String.format("%d", gold.additional.armyUpkeep);
            arr[9] = String.format("%d", gold.additional.armyOnMissionUpkeep);
            arr[10] = String.format("%d", gold.totalIncome);
        } else if (object instanceof PelveTorEconomyWholeEmpireEntity.Population) {
            PelveTorEconomyWholeEmpireEntity.Population population = (PelveTorEconomyWholeEmpireEntity.Population)
                    object;
            arr[0] = String.format("%d", population.count);
            arr[1] = String.format("%d", population.growth);
            arr[2] = String.format("%d", population.lostFromFarms);
            arr[3] = String.format("%d", population.limit);
        }
    }


    @Override
    public final boolean isSettlementView() {
        return false;
    }
}
