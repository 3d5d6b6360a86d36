/*
 * Handles the buttons of the not-enough-diamonds dialog opened by the diamonds footer button. Only
 * button code 111 acts, calling loadBuyDiamonds on the controller obtained through controllerOf;
 * any other code does nothing.
 */
package app.tavern2;

import android.os.Bundle;

import app.tavern.TavernController;
import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DiamondsPurchaseConfirmListener implements MessageDialog.ButtonListener {

    public final TavernBuyTicketsFragment fragment;

    public DiamondsPurchaseConfirmListener(TavernBuyTicketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle args, int which) {
        if (which == 111) {
            ((TavernController) TavernBuyTicketsFragment.controllerOf(fragment)).loadBuyDiamonds();
        }
    }
}
