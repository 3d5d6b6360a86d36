/*
 * Bonus-choice step of founding a colony. It lists the model's specialTerrainBonuses and, when the
 * footer action runs, passes the selected bonus id as modifierId to
 * FoundColonyController.resumeFoundColony. The call also carries the coordinates and terrainId
 * kept by the parent view.
 */
package org.pelrirel.android.v6.mvc.view.map.found.colony;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundColonyController;
import org.pelrirel.android.v6.mvc.entity.map.annex.IdentifiedModifier;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundModifiersEntity;
import org.pelrirel.android.v6.mvc.view.map.annex.ChooseBonusView;

public class FoundModifiersView extends ChooseBonusView<FoundModifiersEntity, FoundColonyController> {

	@Override
	public final String getTitle() {
		return getStringRes(R.string.map_found_colony_title);
	}

	@Override
	public final String getButtonText() {
		return getStringRes(R.string.map_found_colony_footer_button);
	}
	
	@Override
	public final IdentifiedModifier[] getBonuses() {
		return model.specialTerrainBonuses;
	}

	@Override
	public final void onClickAction() {
		// Uses the selected bonus directly; its id serves both for the argument Bundle and as the
		// modifierId passed to the controller.
		IdentifiedModifier terrainBonus = getSelectedBonus();
		int modifiedId = terrainBonus.getId();
		Bundle bundle = buildArguments(modifiedId);
		controller.resumeFoundColony(coordX, coordY, modifiedId, terrainId, bundle);
	}

}
