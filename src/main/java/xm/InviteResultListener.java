/*
 * Reacts to the buttons of the player dialog opened from the donations list. Buttons other than 2
 * are ignored and leave the dialog open.
 */
package xm;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

import app.alliance.callback2.AllianceTreasuryRefreshCallback;

public final class InviteResultListener implements MessageDialog.ButtonListener {

    public final AllianceDonationsFragment fragment;

    public InviteResultListener(AllianceDonationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle args, int buttonId) {
        // button 2 sends an alliance invitation to the shown player
        if (buttonId == 2) {
            // The player id comes from the dialog's argument bundle under "userId", and the
            // refresh callback receives the treasury controller and its callback.
            int userId = args.getInt("userId");
            AllianceTreasuryController controller = (AllianceTreasuryController) AllianceDonationsFragment.getController(fragment);
            AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AllianceTreasuryRefreshCallback(controller, controller.callback))
                    .invite(userId);
            // The dialog closes only after the invite request has been started.
            dialog.dismiss();
        }
    }
}
