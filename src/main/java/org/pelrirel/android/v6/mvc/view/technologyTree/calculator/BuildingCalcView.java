/*
 * Alliance building tab. It lists model.buildings, uses model.architecture as the only modifier
 * row whatever the purpose, and never shows a second row.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.calculator;

import org.pelrirel.android.v6.mvc.controller.cydario.calculator.AllianceBuildingCalculator;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcItem2;

public class BuildingCalcView extends TechCalcBaseView<TechCalcEntity, AllianceBuildingCalculator> {
	@Override
	protected final TechCalcItem2[] getItems() {
		return model.buildings;
	}

	@Override
	protected final int getPrimaryType() {
		// Any value other than 2 makes the base view title the list as buildings; this code is
		// also passed to controller.calculate.
		return 1;
	}

	@Override
	protected final int updateSettlementInfo() {
		return 2;
	}

	@Override
	protected final TechCalcItem2 getPrimaryItem(String purpose) {
		return model.architecture;
	}

	@Override
	protected final TechCalcItem2 getSecondaryItem(String purpose) {
		return null;
	}
}
