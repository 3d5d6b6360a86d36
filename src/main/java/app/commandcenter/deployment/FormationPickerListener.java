/*
 * Handles the formation picker's result. It reads the chosen index, stores it on the defensive
 * formation field, maps it through the fragment's formations array to an id, and sends
 * selectFormation through a DeploymentAsyncService whose DeploymentCallback wraps the controller's
 * callback.
 */
package app.commandcenter.deployment;

import android.os.Bundle;

import commandcenter.callbacks.DeploymentCallback;
import app.deployment.DeploymentController;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.deployment.DeploymentAsyncService;

import app.mvc.model.BasePresenter;

public final class FormationPickerListener implements MessageDialog.ButtonListener {
    public final DeploymentFragment fragment;

    public FormationPickerListener(DeploymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle bundle, int which) {
        // The picked value is used directly as an array index. A missing "result" entry or an
        // index outside formations throws an exception.
        int formationValue = ((PickerDialogValue)bundle.getParcelable("result")).value;
        // The tag keeps the index, not the formation id.
        this.fragment.defensiveFormationEditText.setTag(Integer.valueOf(formationValue));
        int formationId = this.fragment.formations[formationValue].id;
        BasePresenter controller = (DeploymentController) this.fragment.controller;
        ((DeploymentAsyncService) AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class, new DeploymentCallback(null, controller.callback))).selectFormation(formationId);
    }
}
