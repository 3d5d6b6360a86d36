/*
 * Alliance technology tab on a TechCalcModel with category 1 and item kind 2, listing the model's
 * technologies. The selected item's description key decides which model modifiers fill the two
 * modifier rows.
 */
package app.cydario.calc;

import app.model.stats.Identifiable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcModel;

import controllers.AllianceTechCalcController;

public class AllianceTechCalcFragment extends TechCalcFragment<TechCalcModel, AllianceTechCalcController> {
	@Override
	public final String getTitle() {
		return getString(R.string.my_alliance_researches);
	}

	@Override
	public final int getCategory() {
		return 1;
	}

	@Override
	public final int getItemKind() {
		return 2;
	}

	/**
	 * Key "economic" or "military" picks the matching mod from the model. A null key or any other
	 * key returns null, and setupModRow turns that into a hidden row holding 0.
	 */
	@Override
	public final Identifiable findPrimaryLevel(String key) {
		Identifiable primary = null;
		if (key == null) {
			return null;
		} else if (key.equals("economic")) {
			primary = model.getEconomicMod();
		} else if (key.equals("military")) {
			primary = model.getMilitaryMod();
		}

		return primary;
	}

	@Override
	public final Identifiable[] getAvailableLevels() {
		return model.getTechnologies();
	}

	/**
	 * Works like findPrimaryLevel but returns the building variant of each mod, which fills the
	 * building row.
	 */
	@Override
	public final Identifiable findSecondaryLevel(String key) {
		Identifiable secondary = null;
		if (key == null) {
			return null;
		} else if (key.equals("economic")) {
			secondary = model.getEconomicModBuilding();
		} else if (key.equals("military")) {
			secondary = model.getMilitaryModBuilding();
		}

		return secondary;
	}
}
