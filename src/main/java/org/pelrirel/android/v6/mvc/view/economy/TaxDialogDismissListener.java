/*
 * Re-enables the taxes tab's view root each time the message dialog it is attached to is
 * dismissed; the tab it acts on is fixed at construction.
 */
package org.pelrirel.android.v6.mvc.view.economy;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class TaxDialogDismissListener implements MessageDialog.DismissListener {
    public final EconomyTaxesTabView tabView;

    public TaxDialogDismissListener(EconomyTaxesTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        tabView.enableViewRoot();
    }
}
