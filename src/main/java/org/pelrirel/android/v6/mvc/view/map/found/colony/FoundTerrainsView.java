/*
 * Terrain-choice step of founding a colony. It lists the model's terrains and, when the footer
 * action runs, branches on the selected terrain. A terrain with modifiers leads to the
 * bonus-choice step through loadBonuses. Any other terrain goes straight to resumeFoundColony with
 * its own modifierId.
 */
package org.pelrirel.android.v6.mvc.view.map.found.colony;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundColonyController;
import org.pelrirel.android.v6.mvc.entity.map.annex.TerrainInfo;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;
import org.pelrirel.android.v6.mvc.view.map.annex.ChooseTerrainView;

public class FoundTerrainsView extends ChooseTerrainView<FoundTerrainsEntity, FoundColonyController> {

	@Override
	public final String getTitle() {
		return getStringRes(R.string.map_found_colony_title);
	}

	@Override
	public final String updateSettlementInfo() {
		return getStringRes(R.string.map_found_colony_footer_button);
	}
	
	@Override
	public final TerrainInfo[] getTerrains() {
		return model.terrains;
	}

	@Override
	public final void onClickAction() {
		// The flag makes exactly one of the two controller calls run for each click.
		boolean called = false;
		TerrainInfo selectedTerrain = getSelectedTerrain();
		// Terrains with modifiers need a bonus choice before founding
		if (selectedTerrain.getHasModifiers()) {
			int terrainId = selectedTerrain.getId();
			// Modifier id 0 goes into the arguments because no bonus has been picked yet; the
			// bonus step supplies it later.
			Bundle bundle = super.buildArguments(terrainId, 0);
			controller.loadBonuses(coordX, coordY, terrainId, bundle);
			called = true;
		}
		if (!called) {
			int terrainId = selectedTerrain.getId();
			// A terrain without modifiers supplies its own modifierId, which is used for both the
			// arguments and the controller call.
			int modifierId = selectedTerrain.getModifierId();
			Bundle bundle = super.buildArguments(terrainId, modifierId);
			controller.resumeFoundColony(coordX, coordY, modifierId, terrainId, bundle);
		}

	}

}
