/*
 * Dismiss handler with the same steps as CloseDialogListener: it enables the buy-diamonds layout
 * and root again and clears purchaseInProgress.
 */
package premium;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ResetDialogListener implements MessageDialog.DismissListener {

    public final BuyDiamondsView fragment;

    public ResetDialogListener(BuyDiamondsView fragment) {
        this.fragment = fragment;
    }

    @Override // org.pelrirel.android.v6.dialog.MessageDialog.DismissListener
    public final void onDismissed(DialogInterface dialog) {
        BuyDiamondsView fragment = this.fragment;
        fragment.enableLayout();
        fragment.enableViewRoot();
        // Cleared last, after both enable calls.
        fragment.purchaseInProgress = false;
    }
}
