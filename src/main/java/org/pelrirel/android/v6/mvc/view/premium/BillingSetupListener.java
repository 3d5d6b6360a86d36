/*
 * Continues the price lookup once billing setup finishes. On success it queries inventory for the
 * view's productIds, read at that moment, through the listener given at construction. On failure
 * it shows the not-available dialog, and closing that dialog ends the view.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import java.util.List;

import org.pelrirel.android.v6.billing.BillingManager;

final class BillingSetupListener implements BillingManager.SetupListener {
    final PremiumBuyDiamondsView outer;

    final BillingManager.InventoryListener inventoryListener;

    BillingSetupListener(PremiumBuyDiamondsView outer, BillingManager.InventoryListener inventoryListener) {
        this.outer = outer;
        this.inventoryListener = inventoryListener;
    }

    @Override
    public final void onSetupFinished() {
        final List<String> skuList = outer.productIds;
        outer.billingProvider.queryInventory(skuList, true, inventoryListener);
    }

    @Override
    public final void onSetupFailed() {
        outer.showNotAvailableDialog();
    }
}
