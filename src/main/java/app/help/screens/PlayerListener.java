package app.help.screens;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

import app.help.controller.CreateTicketRequest;
import app.help.controller.HelpHomeController;

/**
 * The player dialog opened from a ticket: button 2 invites the shown player ("userId") and closes
 * the dialog; other buttons are left to the dialog.
 */
public final class PlayerListener implements MessageDialog.ButtonListener {
    public final TicketViewFragment owner;

    public PlayerListener(TicketViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle extras, int buttonId) {
        if (buttonId == 2) {
            HelpHomeController controller = (HelpHomeController) TicketViewFragment.getController(owner);
            AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                    new CreateTicketRequest(controller, controller.callback)).invite(extras.getInt("userId"));
            dialog.dismiss();
        }
    }
}
