/*
 * Click handler for a dialog raised by BabysitInvitationView2. When the button with id 2 is
 * pressed, it reads "userId" from the dialog extras, asks the owning view's controller to invite
 * that player and dismisses the dialog; any other button leaves the dialog open.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.messages2.MessagesController;

final class BabysitInvitationView2$3 implements ConfigurableDialog.ButtonClickListener {

    BabysitInvitationView2$3(BabysitInvitationView2 this$0) {
        this.owner = this$0;
    }

    final BabysitInvitationView2 owner;

    @Override
    public final void onButtonClick(ConfigurableDialog dialog, Bundle extras,
            int buttonId) {
        if (buttonId == 2) {
            final int userId = extras.getInt("userId");
            ((MessagesController) owner.controller).invitePlayer(userId);
            dialog.dismiss();
        }

    }
}
