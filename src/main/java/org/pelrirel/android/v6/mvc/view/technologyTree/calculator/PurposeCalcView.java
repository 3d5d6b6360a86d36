/*
 * Research tab of the tech tree calculator. It lists model.getResearches() and chooses both
 * modifier rows by the selected research's purpose string, so different researches can show
 * different modifiers.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.calculator;

import org.pelrirel.android.v6.mvc.controller.cydario.calculator.ResearchCalculator;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcItem2;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcModel;

public class PurposeCalcView extends TechCalcBaseView<TechCalcModel, ResearchCalculator> {
	@Override
	protected final int getPrimaryType() {
		// 2 switches the base view's title label to the technology text.
		return 2;
	}

	@Override
	protected final int updateSettlementInfo() {
		return 1;
	}

	@Override
	protected final TechCalcItem2[] getItems() {
		return model.getResearches();
	}

	@Override
	protected final TechCalcItem2 getPrimaryItem(String purpose) {
		// Only the exact strings "economic" and "military" match. A null or any other purpose
		// returns null, which makes the base view hide that row and set its field to 0.
		TechCalcItem2 result = null;
		if (purpose != null) {
			if (purpose.equals("economic")) {
				result = model.getEconomicPrimaryItem();
			} else if (purpose.equals("military")) {
				result = model.getMilitaryPrimaryItem();
			}
		}
		return result;
	}

	@Override
	protected final TechCalcItem2 getSecondaryItem(String purpose) {
		TechCalcItem2 result = null;
		if (purpose != null) {
			if (purpose.equals("economic")) {
				result = model.getEconomicSecondaryItem();
			} else if (purpose.equals("military")) {
				result = model.getMilitarySecondaryItem();
			}
		}
		return result;
	}
}
