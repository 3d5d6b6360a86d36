/*
 * Dialog button listener that, for button id 2 only, sends a profile invite for the user id stored
 * in the dialog's bundle and then dismisses the dialog.
 */
package app.spy;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

import app.spy.callback.EspionageController;
import app.espionage.SpyMissionResultCallback;

public final class InviteDialogCallback implements MessageDialog.ButtonListener {
    public final EspionageTabFragment fragment;

    public InviteDialogCallback(EspionageTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(MessageDialog messageDialog, Bundle bundle, int buttonId) {
        // Any other button id does nothing here, and this code leaves the dialog open in that
        // case.
        if (buttonId == 2) {
            // Bundle.getInt yields 0 when no userId entry is present.
            int userId = bundle.getInt("userId");
            EspionageController controller = (EspionageController) fragment.controller;
            ((ProfileAsyncService) AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                    new SpyMissionResultCallback(controller, controller.navigationListener))).invite(userId);
            messageDialog.dismiss();
        }
    }
}
