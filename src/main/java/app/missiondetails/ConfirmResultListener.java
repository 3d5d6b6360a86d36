package app.missiondetails;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ConfirmResultListener implements MessageDialog.ButtonListener {
    public final MissionDetailsFragment owner;

    public ConfirmResultListener(MissionDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle params, int buttonId) {
        // Buttons other than 111 are ignored. That one opens the diamond shop through the owner's
        // controller.
        if (buttonId != 111) {
            return;
        }
        this.owner.controller.loadBuyDiamonds();
    }
}
