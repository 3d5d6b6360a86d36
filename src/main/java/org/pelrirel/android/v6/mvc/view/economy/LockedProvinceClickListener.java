/*
 * Shows a notice dialog about a locked province when a view is clicked, and gives that dialog a
 * TaxDialogDismissListener so the taxes tab is re-enabled once the notice closes.
 */
package org.pelrirel.android.v6.mvc.view.economy;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;

public final class LockedProvinceClickListener implements View.OnClickListener {

    public final EconomyTaxesTabView tabView;

    public LockedProvinceClickListener(EconomyTaxesTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onClick(View v) {
        int[] steps = EconomyTaxesTabView.TAX_STEPS;
        MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.NOTICE,
                R.string.dialog_title_notice, R.string.locked_province_notice);
        // The dismiss listener is the only link from this notice back to the tab; it calls
        // enableViewRoot when the dialog closes.
        dialog.addDismissListener(new TaxDialogDismissListener(tabView));
        dialog.show(tabView.getFragmentManager(), null);
    }
}
