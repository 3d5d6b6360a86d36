/*
 * Dismiss handler for a buy-diamonds dialog: it enables the view's layout and root again and
 * clears purchaseInProgress.
 */
package premium;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class CloseDialogListener implements MessageDialog.DismissListener {

    public final BuyDiamondsView fragment;

    public CloseDialogListener(BuyDiamondsView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        BuyDiamondsView fragment = this.fragment;
        fragment.enableLayout();
        fragment.enableViewRoot();
        // Cleared after the view is enabled again, so the flag stays set for the whole time the
        // dialog is open.
        fragment.purchaseInProgress = false;
    }
}
