/*
 * Button listener for the player dialog on the mass player espionage screen. Button id 2 invites
 * the user whose userId is in the click bundle, through a profile async service whose callback
 * wraps the fragment's controller. It then dismisses the dialog. Other buttons do nothing.
 */
package app.view.espionage;

import android.os.Bundle;

import app.spy.callback.CastleControllerCallback;
import app.spy.callback.CastleSpyController;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

public final class PlayerInviteListener implements BaseDialog.DialogButtonListener {

    public final MassPlayerEspionageFragment view;

    public PlayerInviteListener(MassPlayerEspionageFragment view) {
        this.view = view;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle params, int buttonId) {
        if (buttonId == 2) {
            int userId = params.getInt("userId");
            // The controller is reached through the fragment's static accessor and must be a
            // CastleSpyController, or the cast throws.
            CastleSpyController spyController = (CastleSpyController) MassPlayerEspionageFragment.getControllerOf(view);
            ProfileAsyncService service =
                AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                    new CastleControllerCallback(
                        spyController,
                        spyController.navigationListener));
            service.invite(userId);
            dialog.dismiss();
        }
    }
}
