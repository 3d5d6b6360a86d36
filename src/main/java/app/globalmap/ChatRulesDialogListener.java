/*
 * Handles the chat rules message dialog. Button 113 asks the village service to accept the chat
 * rules, with a VillageCallback built on the fragment's holdings controller receiving the reply.
 */
package app.globalmap;

import android.os.Bundle;

import app.map.holdings.HoldingsController;
import app.map.holdings.VillageCallback;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;

public final class ChatRulesDialogListener implements MessageDialog.ButtonListener {
    public final GlobalMapFragment owner;

    public ChatRulesDialogListener(GlobalMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle args, int buttonId) {
        // Any button id other than 113 falls through the switch with no effect, so the dialog's
        // other buttons send nothing.
        switch (buttonId) {
            case 113:
                HoldingsController controller = (HoldingsController) GlobalMapFragment.getControllerForMissions(owner);
                ((VillageAsyncService) AsyncServiceFactory.createAsyncService(
                        VillageAsyncService.class,
                        new VillageCallback(controller, controller.callback))).acceptChatRules();
                break;
        }
    }
}
