/*
 * Handles the buttons of the message dialog onResult shows when a purchase fails with message id
 * "0". Button code 111 calls loadBuyDiamonds on the controller from controllerOf; other codes are
 * ignored.
 */
package app.tavern2;

import android.os.Bundle;

import app.tavern.TavernController;
import org.pelrirel.android.v6.dialog.MessageDialog;

public final class GoldPurchaseConfirmListener implements MessageDialog.ButtonListener {

    public final TavernBuyTicketsFragment fragment;

    public GoldPurchaseConfirmListener(TavernBuyTicketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle args, int which) {
        if (which == 111) {
            ((TavernController) TavernBuyTicketsFragment.controllerOf(fragment)).loadBuyDiamonds();
        }
    }
}
