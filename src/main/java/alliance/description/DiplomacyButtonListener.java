/*
 * Handles the diplomacy button by sending the shown alliance's id to SetStandingAsyncService, with
 * a StandingChangeCallback wrapping the controller's callback to receive the answer. The model and
 * controller are read through DalnoToFragment's static accessors at click time, so the id comes
 * from the model current at that moment.
 */
package alliance.description;

import android.view.View;

import alliance.controller.AllianceDescriptionController;
import alliance.controller.StandingChangeCallback;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.SetStandingAsyncService;

public final class DiplomacyButtonListener implements View.OnClickListener {

	public final DalnoToFragment fragment;

	public DiplomacyButtonListener(DalnoToFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		DalnoToFragment fragment = this.fragment;
		int allianceId = ((DalnoToEntity) DalnoToFragment.entityForDiplomacy(fragment)).allianceId;
		StandingChangeCallback callback = new StandingChangeCallback(((AllianceDescriptionController) DalnoToFragment.controllerForDiplomacy(fragment)).callback);
		AsyncServiceFactory.createAsyncService(SetStandingAsyncService.class, callback)
				.load(allianceId);
	}
}
