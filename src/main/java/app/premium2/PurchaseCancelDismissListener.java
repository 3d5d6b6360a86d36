/*
 * Re-enables the PremiumBuyDiamondsView layout when a dialog this listener is attached to is
 * dismissed, however the dialog closed.
 */
package app.premium2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class PurchaseCancelDismissListener implements BaseDialog.DialogDismissListener {
    public final PremiumBuyDiamondsView owner;

    public PurchaseCancelDismissListener(PremiumBuyDiamondsView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        owner.enableLayout();
    }
}
