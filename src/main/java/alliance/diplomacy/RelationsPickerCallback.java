/*
 * Sends the relation chosen in the picker opened by StandingPickClickListener to the
 * current-diplomacy service. The alliance is the one captured at construction, and
 * DiplomacyResultCallback passes the outcome to the controller's callback.
 */
package alliance.diplomacy;

import android.os.Bundle;

import alliance.AllianceDiplomacyController;
import alliance.DiplomacyResultCallback;
import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;

/**
 * This callback is triggered when a player selects a new diplomacy relation from the diplomacy tab
 */
public final class RelationsPickerCallback implements MessageDialog.ButtonListener {

    public final CurrentDiplomacyFragment fragment;
    public final int allianceId;

    public RelationsPickerCallback(CurrentDiplomacyFragment fragment, int allianceId) {
        this.fragment = fragment;
        this.allianceId = allianceId;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle values, int buttonId) {
        // The picker stores the chosen PickerDialogValue under "result"; its value field is the
        // relation id.
        PickerDialogValue value = values.getParcelable("result");
        int newStanding = value.value;
        // The controller is reached through the fragment, so the fragment's controller must be an
        // AllianceDiplomacyController.
        BasePresenter controller = (AllianceDiplomacyController) CurrentDiplomacyFragment.relationsController(fragment);
        AsyncServiceFactory.createAsyncService(
                AllianceDiplomacyCurrentAsyncService.class,
                new DiplomacyResultCallback(controller.callback))
                .changeRelations(allianceId, newStanding);
    }
}
