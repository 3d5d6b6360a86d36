/*
 * Switches the PremiumBuyDiamondsView to its empty state when a dialog this listener is attached
 * to is dismissed.
 */
package app.premium2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class PurchaseDismissListener implements BaseDialog.DialogDismissListener {
    public final PremiumBuyDiamondsView owner;

    public PurchaseDismissListener(PremiumBuyDiamondsView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        owner.showEmpty();
    }
}
