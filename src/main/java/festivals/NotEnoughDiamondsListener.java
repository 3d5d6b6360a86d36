/*
 * Whichever button of the not-enough-diamonds dialog is pressed, calls loadBuyDiamonds on the
 * fragment's festivals controller.
 */
package festivals;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController;

import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Handles "Not enough diamonds" dialog result; calls loadBuyDiamonds() on any button.
 */
public final class NotEnoughDiamondsListener implements MessageDialog.ButtonListener {

    public final FestivalsBaseFragment fragment;

    public NotEnoughDiamondsListener(FestivalsBaseFragment a) {
        this.fragment = a;
    }

    /**
     * buttonId is not checked, so every button leads to the same call.
     */
    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) {
        ((FestivalsController) FestivalsBaseFragment.getControllerForListener(fragment)).loadBuyDiamonds();
    }
}
