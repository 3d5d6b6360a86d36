/*
 * Reacts to the billing client's setup result for PremiumBuyDiamondsView. On success it starts an
 * inventory query for the fragment's SKU list. On failure it shows a not-available message, and
 * closing that message returns the fragment to its dispatcher.
 */
package premium;

import billing5.BillingService;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;

public final class BillingSetupCallback implements BillingService.SetupListener {
    public final PremiumBuyDiamondsView fragment;
    // Provide a listener for inventory query once the billing client is set up
    public final InventoryQueryCallback inventoryListener;

    public BillingSetupCallback(PremiumBuyDiamondsView premiumBuyFragment,
                                InventoryQueryCallback inventoryQueryCallback) {
        fragment = premiumBuyFragment;
        inventoryListener = inventoryQueryCallback;
    }

    @Override
    public void onSetupDone() {
        // The inventory result arrives in InventoryQueryCallback, which fills in the prices and
        // builds the package cards.
        fragment.billingClient.queryInventory(fragment.skuList, true, inventoryListener);
    }

    @Override
    public void onSetupFailed(String errorMsg) {
        MessageDialog dialog = DialogFactory.createMessageDialog(R.string.premium_buy_diamonds_not_available);

        dialog.addDismissListener(new FragmentDismissListener(fragment));
        dialog.show(fragment.getSafeFragmentManager(), "error_dialog");
    }
}
