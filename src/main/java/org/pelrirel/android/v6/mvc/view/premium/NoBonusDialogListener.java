/*
 * Runs when the no-bonus notice closes: it re-enables the pack list, restarts the tab and clears
 * purchaseInProgress so that later pack taps are handled again.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class NoBonusDialogListener implements ConfigurableDialog.CloseListener {
    final PremiumBuyDiamondsView outer;

    NoBonusDialogListener(PremiumBuyDiamondsView outer) {
        this.outer = outer;
    }

    @Override
    public final void onClose() {
        outer.enableLayout();
        outer.onTabStarted();
        outer.purchaseInProgress = false;
    }
}
