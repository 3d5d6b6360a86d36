/*
 * Continues SpecialOfferFragment2's price check once billing setup finishes. On success it queries
 * the fragment's sku list with the given inventory listener. On failure it shows a
 * diamonds-not-available dialog whose dismissal goes to SpecialOfferErrorRetryListener.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;

import billing5.BillingService;

public final class SpecialOfferSetupListener implements BillingService.SetupListener {
    public final SpecialOfferFragment2 fragment;
    public final SpecialOfferInventoryListener2 inventoryListener;

    public SpecialOfferSetupListener(SpecialOfferFragment2 fragment, SpecialOfferInventoryListener2 inventoryListener) {
        this.fragment = fragment;
        this.inventoryListener = inventoryListener;
    }

    @Override
    public void onSetupDone() {
        try {
            // The query reuses the listener created in onRefreshUi, so results are handled the
            // same as when setup had already been done.
            fragment.billingHelper.queryInventory(fragment.skuList, true, inventoryListener);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetupFailed(String errorMessage) {
        MessageDialog errorDialog = DialogFactory.createMessageDialog(R.string.premium_buy_diamonds_not_available);
        errorDialog.addDismissListener(new SpecialOfferErrorRetryListener(fragment));
        errorDialog.show(fragment.getSafeFragmentManager(), "error_dialog");
    }
}
