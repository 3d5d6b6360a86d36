/*
 * Starts the inventory query once billing setup finishes, passing the shared InventoryListener so
 * that results reach the same fragment. If setup fails, it shows a not-available message whose
 * dismissal is handled by RetryListener.
 */
package lorrovio;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;

import billing5.BillingService;

public final class SetupListener implements BillingService.SetupListener {
    public final LorroVioFragment fragment;
    public final InventoryListener inventoryListener;

    public SetupListener(LorroVioFragment fragment, InventoryListener inventoryListener) {
        this.fragment = fragment;
        this.inventoryListener = inventoryListener;
    }

    @Override
    public void onSetupDone() {
        try {
            // An IllegalStateException here is only printed, so the fragment shows no error
            // dialog.
            fragment.billingClient.queryInventory(fragment.skus, true, inventoryListener);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetupFailed(String error) {
        // The error text passed in is ignored in favour of a fixed string resource.
        MessageDialog errorDialog = DialogFactory.createMessageDialog(R.string.premium_buy_diamonds_not_available);
        errorDialog.addDismissListener(new RetryListener(fragment));
        errorDialog.show(fragment.getSafeFragmentManager(), "error_dialog");
    }
}
