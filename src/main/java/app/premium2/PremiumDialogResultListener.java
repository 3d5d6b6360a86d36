/*
 * Handles the buttons of the not-enough-diamonds dialog opened by ActivateExtendClickListener.
 * Request code 111 sends the player to buying diamonds through the PremiumView controller; any
 * other code does nothing.
 */
package app.premium2;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;
import app.premium.callbacks.TenHoursCallbackStub;

public final class PremiumDialogResultListener implements BaseDialog.DialogButtonListener {
    public final PremiumView.ActivateExtendAdapter activateExtendListener;

    public PremiumDialogResultListener(PremiumView.ActivateExtendAdapter activateExtendListener) {
        this.activateExtendListener = activateExtendListener;
    }

    @Override
    public void onDialogButtonClick(BaseDialog dialog, Bundle args, int requestCode) {
        switch (requestCode) {
            case 111:
                ((TenHoursCallbackStub) PremiumView.getController(activateExtendListener.premiumView)).buyDiamonds();
                break;
        }
    }
}
