/*
 * Handles button presses on a message dialog for a BabysitInvitationView. Only button id 2 acts:
 * it sends a profile invite for the bundle's "userId" and dismisses the dialog, while any other
 * button leaves the dialog open.
 */
package alliance.messages;

import android.os.Bundle;

import app.callback3.AllianceInvitationController;
import app.callback3.ForwardingCallbackThird;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

public final class InviteDialogListener implements MessageDialog.ButtonListener {
    public final BabysitInvitationView owner;

    public InviteDialogListener(BabysitInvitationView owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogButton(MessageDialog messageDialog, Bundle bundle, int buttonId) {
        if (buttonId == 2) {
            int userId = bundle.getInt("userId");
            Class<ProfileAsyncService> cls = ProfileAsyncService.class;
            AllianceInvitationController controller = (AllianceInvitationController) owner.controller;
            // Results go to a ForwardingCallbackThird built from the owner's controller and its
            // callback, so the owner's controller must already be set.
            ProfileAsyncService profileAsyncService = (ProfileAsyncService) AsyncServiceFactory.createAsyncService(cls, new ForwardingCallbackThird(controller, controller.callback));
            profileAsyncService.invite(userId);
            messageDialog.dismiss();
        }
    }
}
