/*
 * Routes the steps of the annex dispatch flow to FoundColonyController when a colony is being
 * founded. Terrain choice goes to loadTerrains, bonus choice to loadBonuses, and the final screen
 * to resumeFoundColony. Each call passes coordinates, ids and args through unchanged.
 */
package org.pelrirel.android.v6.mvc.view.map.found.colony;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundColonyController;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.view.map.annex.AnnexDispatchView;

public class FoundAnnexView extends AnnexDispatchView<AnnexScreenDispatcherEntity, FoundColonyController> {

	@Override
	public final void openTerrainSelection(int x, int y, Bundle args) {
		controller.loadTerrains(x, y, args);
	}
	
	@Override
	public final void openBonusSelection(int x, int y, int terrainId, Bundle args) {
		controller.loadBonuses(x, y, terrainId, args);
	}
	
	@Override
	public final void openAnnexScreen(int x, int y, int modifierId, int terrainId, Bundle args) {
		// The parent's modifierId and terrainId are passed in that same order.
		controller.resumeFoundColony(x, y, modifierId, terrainId, args);
	}
	
	@Override
	public final String getTitle() {
		return getStringRes(R.string.map_found_colony_title);
	}

}
