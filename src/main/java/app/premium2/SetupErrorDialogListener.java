package app.premium2;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;

/**
 * Button listener of the dialog shown when billing cannot be used (set-up or inventory query
 * failed): any button closes the dialog and leaves the buy-diamonds screen, which cannot sell
 * anything without billing.
 */
public final class SetupErrorDialogListener implements BaseDialog.DialogButtonListener {
    public final PremiumBuyDiamondsView screen;

    public SetupErrorDialogListener(PremiumBuyDiamondsView screen) {
        this.screen = screen;
    }

    @Override
    public void onDialogButtonClick(BaseDialog dialog, Bundle extras, int buttonId) {
        dialog.dismiss();
        screen.returnToDispatcher();
    }
}
