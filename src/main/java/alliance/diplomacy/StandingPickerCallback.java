/*
 * Turns a picker choice into a relation-change request for one alliance. Each instance is bound to
 * one view and one alliance id, and the value read from the dialog's result bundle decides which
 * service call is made.
 */
package alliance.diplomacy;

import android.os.Bundle;

import alliance.AllianceDelegate;
import alliance.ControllerResultCallback;
import alliance.CurrentDiplomacyRightsCallback;
import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.SetStandingAsyncService;

/**
 * Applies the relation picked for an alliance; war is declared through its own service.
 */
public final class StandingPickerCallback implements BaseDialog.DialogButtonListener {

    /**
     * Supplies the controller whose callback receives the service result.
     */
    public final SetStandingView fragment;
    public final int allianceId;

    public StandingPickerCallback(SetStandingView fragment, int allianceId) {
        this.fragment = fragment;
        this.allianceId = allianceId;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle values, int buttonId) {
        // Expects a PickerDialogValue under the "result" key. buttonId is not read, so any button
        // that reaches this listener sends a request.
        PickerDialogValue value = values.getParcelable("result");
        int newStanding = value.value;
        if (newStanding == 4) { // Declare war
            AllianceDelegate controller = fragment.controller;
            // War uses a ControllerResultCallback built from the controller and its callback.
            // Other changes use a CurrentDiplomacyRightsCallback built from the callback alone.
            AsyncServiceFactory.createAsyncService(
                    SetStandingAsyncService.class,
                    new ControllerResultCallback(controller, controller.callback))
                    .changeRelationsToWar(allianceId);
        } else {
            BasePresenter presenter = fragment.controller;
            // The picked value is passed unchanged as the new relation id.
            AsyncServiceFactory.createAsyncService(AllianceDiplomacyCurrentAsyncService.class,
                    new CurrentDiplomacyRightsCallback(presenter.callback))
                    .changeRelations(allianceId, newStanding);
        }
    }
}
