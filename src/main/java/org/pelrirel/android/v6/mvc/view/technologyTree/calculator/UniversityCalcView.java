/*
 * Alliance research tab. It lists model.researches, uses model.university as the only modifier row
 * whatever the purpose, and never shows a second row.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.calculator;

import org.pelrirel.android.v6.mvc.controller.cydario.calculator.AllianceTechnologyCalculator;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcItem2;

public class UniversityCalcView extends TechCalcBaseView<TechCalcEntity, AllianceTechnologyCalculator> {
	@Override
	protected final TechCalcItem2[] getItems() {
		return model.researches;
	}

	@Override
	protected final int getPrimaryType() {
		// 2 switches the base view's title label to the technology text; the code is also passed
		// to controller.calculate.
		return 2;
	}

	@Override
	protected final int updateSettlementInfo() {
		return 2;
	}

	@Override
	protected final TechCalcItem2 getPrimaryItem(String purpose) {
		return model.university;
	}

	@Override
	protected final TechCalcItem2 getSecondaryItem(String purpose) {
		return null;
	}
}
