/*
 * Routes any button press on the Actel dialog to PremiumBuyDiamondsView.submitActelData, with the
 * dialog, its result bundle and the package item held by the originating BuyClickListener; the
 * button id is ignored.
 */
package premium;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class BuyDialogResultListener implements MessageDialog.ButtonListener {
    public final BuyClickListener clickListener;

    public BuyDialogResultListener(BuyClickListener buyClickListener) {
        clickListener = buyClickListener;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle params, int id) {
        PremiumBuyDiamondsView.submitActelData(clickListener.fragment, dialog, params, clickListener.item);
    }
}
