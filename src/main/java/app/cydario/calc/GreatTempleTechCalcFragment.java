/*
 * Great temple tab on a TechCalcModel with category 1 and item kind 1, listing the model's
 * buildings. Both modifier rows ignore the key: one takes the building mod and the other takes the
 * building mod's building from the model.
 */
package app.cydario.calc;

import app.model.stats.Identifiable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcModel;

import controllers.GreatTempleTechCalcController;

public class GreatTempleTechCalcFragment extends TechCalcFragment<TechCalcModel, GreatTempleTechCalcController> {
	@Override
	public final String getTitle() {
		return getString(R.string.great_temple_title);
	}

	@Override
	public final int getCategory() {
		return 1;
	}

	@Override
	public final int getItemKind() {
		return 1;
	}

	@Override
	public final Identifiable findPrimaryLevel(String key) {
		return model.getBuildingMod();
	}

	@Override
	public final Identifiable[] getAvailableLevels() {
		return model.getBuildings();
	}

	@Override
	public final Identifiable findSecondaryLevel(String key) {
		return model.getBuildingModBuilding();
	}
}
