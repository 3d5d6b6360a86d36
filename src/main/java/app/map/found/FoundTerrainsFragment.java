/*
 * Lets the player pick a terrain for the new colony and decides the next load from the chosen
 * terrain. A terrain flagged as selected leads to a bonus lookup. Any other terrain uses its
 * parent id as the modifier and jumps straight to the summary.
 */
package app.map.found;

import android.os.Bundle;
import android.widget.RadioButton;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

import found.FoundColonyResumeRequest;
import found.FoundPresenter;
import found.TerrainsBonusesRequest;
import map.annex.MapAnnexChooseTerrainView;
import mapmodels.FoundTerrain;

public class FoundTerrainsFragment extends MapAnnexChooseTerrainView<FoundTerrainsEntity, FoundPresenter> {

	@Override
	public final FoundTerrain[] getTerrains() {
		return model.getTerrains();
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.map_found_colony_title);
	}

	@Override
	public final String getButtonLabel() {
		return getStringRes(R.string.map_found_colony_footer_button);
	}

	@Override
	public final void onActionRequested() {
		FoundTerrain selectedTerrain = null;
		// The first checked button wins; each button's tag holds its FoundTerrain.
		for (RadioButton rb : radioButtons) {
			if (rb.isChecked()) {
				selectedTerrain = (FoundTerrain) rb.getTag();
				break;
			}
		}
		// When the flag is set, bonuses are loaded with modifier 0 in the bundle. Otherwise the
		// parent id is used as the modifier id, for example parent 4 with terrain 9 loads the
		// summary for modifier 4 and terrain 9.
		if (selectedTerrain.isSelected()) {
			int terrainId = selectedTerrain.getId();
			Bundle bundle = putTerrainArgs(terrainId, 0);
			AsyncServiceFactory.getFoundLoadService(new TerrainsBonusesRequest(bundle, controller.callback))
					.loadTerrainsBonuses(posX, posY, terrainId);
		} else {
			int terrainId = selectedTerrain.getId();
			int modifierId = selectedTerrain.getParentId();
			Bundle bundle = putTerrainArgs(terrainId, modifierId);
			AsyncServiceFactory.getFoundLoadService(new FoundColonyResumeRequest(controller.callback, posX, posY, bundle))
					.loadFoundColonyResume(posX, posY, modifierId, terrainId);
		}
	}
}
