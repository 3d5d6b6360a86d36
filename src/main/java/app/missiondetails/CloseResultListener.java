/*
 * Dialog button callback for a missions tab: button id 111 makes the tab's controller, cast to
 * ImperialShopController, call loadBuyDiamonds, and every other id is ignored.
 */
package app.missiondetails;

import android.os.Bundle;

import app.missions.ImperialShopController;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class CloseResultListener implements MessageDialog.ButtonListener {
    public final MissionsTabFragment owner;

    public CloseResultListener(MissionsTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle params, int buttonId) {
        if (buttonId != 111) {
            return;
        }
        ((ImperialShopController) MissionsTabFragment.getControllerOf(this.owner)).loadBuyDiamonds();
    }
}
