/*
 * Dialog button callback for a missions tab that sends an alliance invite. On button 2 it reads
 * userId from the dialog params, starts an invite through a ProfileAsyncService whose result goes
 * to a MissionsRelayCallback wrapping the controller and its callback, then dismisses the dialog.
 * Other button ids are ignored.
 */
package app.missiondetails;

import android.os.Bundle;

import app.missions.ImperialShopController;
import app.missions.MissionsRelayCallback;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

public final class InviteResultListener implements MessageDialog.ButtonListener {
    public final MissionsTabFragment owner;

    public InviteResultListener(MissionsTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle params, int buttonId) {
        if (buttonId == 2) {
            // Bundle.getInt returns 0 for a missing key, and that value would then be sent as the
            // id.
            int userId = params.getInt("userId");
            ImperialShopController controller = (ImperialShopController) MissionsTabFragment.getControllerForDialog(this.owner);
            ((ProfileAsyncService) AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                    new MissionsRelayCallback(controller, controller.callback))).invite(userId);
            // Dismissal follows the request start; the response is left to the relay callback.
            dialog.dismiss();
        }
    }
}
