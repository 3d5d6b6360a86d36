/*
 * Great temple tab on a TechCalcEntity with category 2 and item kind 1, so bindView shows the
 * building label. It lists the model's buildings and uses the building mod for the first modifier
 * row, whatever the key.
 */
package app.cydario.calc;

import app.model.stats.Identifiable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcEntity;

import controllers.GreatTempleCalcController;

public class GreatTempleCalcFragment extends TechCalcFragment<TechCalcEntity, GreatTempleCalcController> {
	@Override
	public final String getTitle() {
		return getString(R.string.great_temple_title);
	}

	@Override
	public final int getCategory() {
		return 2;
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

	/**
	 * With no building row, null makes setupModRow hide the row and write 0 into it.
	 */
	@Override
	public final Identifiable findSecondaryLevel(String key) {
		return null;
	}
}
