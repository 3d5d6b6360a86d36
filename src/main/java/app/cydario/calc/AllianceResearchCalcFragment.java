/*
 * Research calculator tab on a TechCalcEntity with category 2 and item kind 2. It lists the
 * model's technologies and always uses the economic mod for the first modifier row, whatever key
 * is given.
 */
package app.cydario.calc;

import app.model.stats.Identifiable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcEntity;

import controllers.AllianceResearchCalcController;

public class AllianceResearchCalcFragment extends TechCalcFragment<TechCalcEntity, AllianceResearchCalcController> {
	@Override
	public final String getTitle() {
		return getString(R.string.my_alliance_researches);
	}

	@Override
	public final int getCategory() {
		return 2;
	}

	@Override
	public final int getItemKind() {
		return 2;
	}

	@Override
	public final Identifiable findPrimaryLevel(String key) {
		return model.getEconomicMod();
	}

	@Override
	public final Identifiable[] getAvailableLevels() {
		return model.getTechnologies();
	}

	/**
	 * Returning null hides the building row, because setupModRow sets both of its views to GONE
	 * and writes 0 into the field.
	 */
	@Override
	public final Identifiable findSecondaryLevel(String key) {
		return null;
	}
}
