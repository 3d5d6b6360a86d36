/*
 * Handles button presses on the player dialog that EmperorFragment.onResult opens. For button 2 it
 * reads the userId from the dialog's params and calls ProfileAsyncService.invite through the
 * fragment's controller, then dismisses the dialog.
 */
package meldenor.ui;

import android.os.Bundle;

import app.meldenor.MeldeNorBaseController;
import app.meldenor.RelayPlainCallback;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

public final class InviteDialogListener implements MessageDialog.ButtonListener {

    public final EmperorFragment fragment;

    public InviteDialogListener(EmperorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle params, int buttonId) {
        // button 2 sends an invitation to the shown player
        if (buttonId == 2) {
            // Bundle.getInt returns 0 when userId is missing.
            final int userId = params.getInt("userId");
            final Class invite = ProfileAsyncService.class;
            final MeldeNorBaseController controller = EmperorFragment.controllerOf(fragment);
            ((ProfileAsyncService) AsyncServiceFactory.createAsyncService(invite,
                    new RelayPlainCallback(controller, controller.callback))).invite(userId);
            // Only this branch dismisses the dialog, so any other button id leaves it open here.
            dialog.dismiss();
        }
    }
}
