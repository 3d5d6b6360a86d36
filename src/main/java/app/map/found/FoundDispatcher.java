/*
 * Starts the found-colony flow by turning each of the three open calls into a different load
 * through the found load service. Each request carries controller.callback, so every response goes
 * back through the presenter's callback.
 */
package app.map.found;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

import found.FoundColonyResumeRequest;
import found.FoundColonyTerrainsRequest;
import found.FoundPresenter;
import found.TerrainsBonusesRequest;
import map.annex.AnnexScreenDispatcherView;

public class FoundDispatcher extends AnnexScreenDispatcherView<AnnexScreenDispatcherEntity, FoundPresenter> {

	@Override
	public final String getTitle() {
		return getStringRes(R.string.map_found_colony_title);
	}

	@Override
	public final void openHoldingScreen(int posX, int posY, int terrainId, Bundle bundle) {
		// Loads the bonuses of one terrain at the tile, passing the caller's bundle along.
		AsyncServiceFactory.getFoundLoadService(new TerrainsBonusesRequest(bundle, controller.callback))
				.loadTerrainsBonuses(posX, posY, terrainId);
	}

	@Override
	public final void openTerrainScreen(int posX, int posY, int modifierId, int terrainId, Bundle bundle) {
		// Goes straight to the colony summary with the modifier and terrain already known, without
		// a selection step.
		AsyncServiceFactory.getFoundLoadService(new FoundColonyResumeRequest(controller.callback, posX, posY, bundle))
				.loadFoundColonyResume(posX, posY, modifierId, terrainId);
	}

	@Override
	public final void openSpecialScreen(int posX, int posY, Bundle bundle) {
		// Loads the list of terrains the tile offers.
		AsyncServiceFactory.getFoundLoadService(new FoundColonyTerrainsRequest(bundle, controller.callback))
				.loadFoundColonyTerrains(posX, posY);
	}
}
