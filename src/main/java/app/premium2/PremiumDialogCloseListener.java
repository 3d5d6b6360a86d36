/*
 * Registered as the dismiss listener for both BaseDialog and MessageDialog on the diamond shop
 * screen. On dismissal it re-enables the layout, reruns onTabStarted and sets purchaseInProgress
 * back to false.
 */
package app.premium2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.MessageDialog;

public final class PremiumDialogCloseListener implements BaseDialog.DialogDismissListener, MessageDialog.DismissListener {
    public final PremiumBuyDiamondsView fragment;

    public PremiumDialogCloseListener(PremiumBuyDiamondsView premiumBuyDiamondsView) {
        this.fragment = premiumBuyDiamondsView;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        PremiumBuyDiamondsView fragment = this.fragment;
        fragment.enableLayout();
        fragment.onTabStarted();
        fragment.purchaseInProgress = false;
    }
}
