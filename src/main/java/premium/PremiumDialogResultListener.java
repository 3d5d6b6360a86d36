/*
 * Button handler for the not-enough-diamonds dialog: only when the pressed button id is 111 does
 * it ask the presenter to load buy diamonds; any other button does nothing here.
 */
package premium;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;

import premium2.PremiumPresenter;

public final class PremiumDialogResultListener implements MessageDialog.ButtonListener {
    public final PremiumActivateExtendFragment.PremiumItemAdapter owner;

    public PremiumDialogResultListener(PremiumActivateExtendFragment.PremiumItemAdapter premiumItemAdapter) {
        owner = premiumItemAdapter;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle dialogParams, int buttonPressed) {
        if (buttonPressed == 111) {
            ((PremiumPresenter) PremiumActivateExtendFragment.getController(owner.fragment)).loadBuyDiamonds();
        }
    }
}
