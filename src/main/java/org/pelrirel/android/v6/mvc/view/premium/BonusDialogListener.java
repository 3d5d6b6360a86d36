/*
 * Runs when the special bonus dialog closes: it re-enables the pack list, restarts the tab and
 * clears purchaseInProgress so that a later pack tap can open a dialog again.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class BonusDialogListener implements ConfigurableDialog.CloseListener {
    final PremiumBuyDiamondsView outer;

    BonusDialogListener(PremiumBuyDiamondsView outer) {
        this.outer = outer;
    }

    @Override
    public final void onClose() {
        outer.enableLayout();
        outer.onTabStarted();
        outer.purchaseInProgress = false;
    }
}
