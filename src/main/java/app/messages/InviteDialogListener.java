/*
 * Handles the buttons of the player dialog that PrivateConversationFragment opens. When the button
 * with id 2 is pressed, it reads the target user id from the dialog's params and sends an invite
 * through ProfileAsyncService. The fragment's controller and callback receive the result. Then it
 * closes the dialog.
 */
package app.messages;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

import messagecontrollers.InviteRequest;
import messagecontrollers.MessagesPrivateController;
public final class InviteDialogListener implements MessageDialog.ButtonListener {
    public final PrivateConversationFragment fragment;

    public InviteDialogListener(PrivateConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle params, int buttonId) {
        // Only button id 2 acts here. For any other id this listener does nothing and leaves the
        // dialog open.
        if (buttonId == 2) {
            int userId = params.getInt("userId");
            MessagesPrivateController controller =
                    (MessagesPrivateController) PrivateConversationFragment.getControllerForDialog(fragment);
            AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                    new InviteRequest(controller, controller.callback))
                    .invite(userId);
            // The dialog is dismissed right after the invite is started, without waiting for the
            // result.
            dialog.dismiss();
        }
    }
}
