/*
 * Lets the player pick one modifier for the new colony from radio buttons built by the base view.
 * On confirm, it stores the chosen id in params and loads the colony summary for the tile and
 * terrain.
 */
package app.map.found;

import android.widget.RadioButton;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundModifiersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

import found.FoundColonyResumeRequest;
import found.FoundPresenter;
import map.annex.MapAnnexChooseBonusView;
import mapmodels.FoundModifier;

public class FoundModifiersFragment extends MapAnnexChooseBonusView<FoundModifiersEntity, FoundPresenter> {

	@Override
	public final FoundModifier[] getBonuses() {
		return model.getModifiers();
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
		FoundModifier selectedBonus = null;
		// The first checked button wins; each button's tag holds its FoundModifier.
		for (RadioButton rb : radioButtons) {
			if (rb.isChecked()) {
				selectedBonus = (FoundModifier) rb.getTag();
				break;
			}
		}
		final int modifierId = selectedBonus.getId();
		// The id goes into params before the request, so the bundle passed along carries it to
		// FoundColonyFragment's confirm step.
		params.putInt("modifierId", modifierId);
		AsyncServiceFactory.getFoundLoadService(new FoundColonyResumeRequest(controller.callback, posX, posY, params))
				.loadFoundColonyResume(posX, posY, modifierId, terrainId);
	}
}
