/*
 * Acts on the player dialog's buttons. Button 2 sends an invite for the dialog's userId through
 * ProfileAsyncService and then dismisses the dialog; every other button is ignored here.
 */
package app.commandcenter.aggressors;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

import org.pelrirel.android.v6.mvc.controller.commandcenter.aggressors.AggressorsController;
import commandcentercontrollers.InviteResultCallback;

public final class InviteResultListener implements MessageDialog.ButtonListener {
    public final AggressorsFragment fragment;

    public InviteResultListener(AggressorsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) {
        if (buttonId == 2) {
            // Bundle.getInt yields 0 if the dialog supplied no userId, and that 0 would then be
            // sent as the invite target.
            int userId = bundle.getInt("userId");
            AggressorsController profileController = (AggressorsController) AggressorsFragment.controllerForProfile(fragment);
            AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                    new InviteResultCallback(profileController, profileController.callback)).invite(userId);
            dialog.dismiss();
        }
    }
}
