/*
 * Handles the button presses of the not-enough-diamonds dialog that MerchantFragment opens when an
 * instant sale cannot be paid for.
 */
package market2;

import android.os.Bundle;

import app.market.MerchantController;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DiamondsDialogListener implements MessageDialog.ButtonListener {
    public final MerchantFragment merchantFragment;

    public DiamondsDialogListener(MerchantFragment merchantFragment) {
        this.merchantFragment = merchantFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onDialogButton(MessageDialog messageDialog, Bundle bundle, int buttonId) {
        MerchantFragment merchantFragment = this.merchantFragment;
        switch (buttonId) {
            // Button 111 asks the fragment's controller to buy diamonds, and 112 re-enables the
            // fragment's view root. Any other id is ignored.
            case 111:
                ((MerchantController)MerchantFragment.controllerForItem(merchantFragment)).buyDiamonds();
                return;
            case 112:
                merchantFragment.enableViewRoot();
                return;
            default:
                return;
        }
    }
}
