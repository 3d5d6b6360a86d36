/*
 * Restores the diamond shop view after the special-bonus dialog closes: it re-enables the layout,
 * restarts the tab and clears buyInProgress so another package can be bought.
 */
package app.premium2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.MessageDialog;

public final class BonusDialogDismissListener implements BaseDialog.DialogDismissListener, MessageDialog.DismissListener {
    public final BuyDiamondsView fragment;

    public BonusDialogDismissListener(BuyDiamondsView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        BuyDiamondsView fragment = this.fragment;
        fragment.enableLayout();
        fragment.onTabStarted();
        fragment.buyInProgress = false;
    }
}
