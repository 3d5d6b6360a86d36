/*
 * Re-enables the pack list when an inventory or purchase error dialog closes, undoing the disable
 * done when the pack was tapped.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class ErrorDialogListener implements ConfigurableDialog.CloseListener {
    final PremiumBuyDiamondsView outer;

    ErrorDialogListener(PremiumBuyDiamondsView outer) {
        this.outer = outer;
    }

    @Override
    public final void onClose() {
        outer.enableLayout();
    }
}
