/*
 * Forwards any button press on the pin-code dialog to BuyDiamondsView.submitActelCode, together
 * with the view and package held by the click listener that opened it; the request code is not
 * checked.
 */
package app.premium2;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class BuyDiamondsDialogResultListener implements BaseDialog.DialogButtonListener {
    public final BuyDiamondsClickListener clickListener;

    public BuyDiamondsDialogResultListener(BuyDiamondsClickListener buyDiamondsClickListener) {
        this.clickListener = buyDiamondsClickListener;
    }

    @Override
    public void onDialogButtonClick(BaseDialog dialog, Bundle args, int requestCode) {
        BuyDiamondsView.submitActelCode(clickListener.owner, dialog, args, clickListener.packageItem);
    }
}
