/*
 * Handles the buttons of the player dialog opened from a conversation. Only tag 2 acts: it sends a
 * profile invite through the conversation view's controller, then dismisses the dialog. Any other
 * tag is ignored and leaves the dialog open.
 */
package app.messages.home;

import android.os.Bundle;

import app.messages.controller.InviteToProfileRequest;
import app.messages.controller.MessagesPrivateController;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

public final class InviteDialogListener
    implements BaseDialog.DialogButtonListener
{
    public final PrivateConversationView owner;

    public InviteDialogListener(PrivateConversationView owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle extrasBundle, int tag) {
        switch (tag) {
        case 2:
            // Bundle.getInt returns 0 when the extra is missing, so the invite would then be sent
            // for user id 0.
            int userId = extrasBundle.getInt("userId");
            MessagesPrivateController controller = (MessagesPrivateController) PrivateConversationView.getProfileController(this.owner);
            ProfileAsyncService profileAsync = (ProfileAsyncService) AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new InviteToProfileRequest(controller, controller.navigationListener));
            profileAsync.invite(userId);
            dialog.dismiss();
            break;
        default:
        }
    }
}
