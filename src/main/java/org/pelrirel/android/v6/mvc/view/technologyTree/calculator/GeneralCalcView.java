/*
 * Tech tree building tab. Items and both modifier rows come from TechCalcModel getters, and the
 * purpose argument is ignored in both lookups.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.calculator;

import org.pelrirel.android.v6.mvc.controller.cydario.calculator.BuildingCalculator;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcItem2;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcModel;

public class GeneralCalcView extends TechCalcBaseView<TechCalcModel, BuildingCalculator> {
	@Override
	protected final int getPrimaryType() {
		// Not 2, so the base view labels items as buildings.
		return 1;
	}

	@Override
	protected final int updateSettlementInfo() {
		// Passed as the first type code to controller.calculate, the same value PurposeCalcView
		// uses.
		return 1;
	}

	@Override
	protected final TechCalcItem2[] getItems() {
		return model.getBuildings();
	}

	@Override
	protected final TechCalcItem2 getPrimaryItem(String purpose) {
		return model.getBuildingPrimaryItem();
	}

	@Override
	protected final TechCalcItem2 getSecondaryItem(String purpose) {
		return model.getBuildingSecondaryItem();
	}
}
