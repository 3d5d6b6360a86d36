/*
 * Bridges billing setup to the inventory query. Once the billing service is ready, it queries the
 * owner's SKU list and hands the results to the stored inventory listener. If setup fails, a
 * not-available error is shown, and closing it empties the screen.
 */
package app.premium2;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import billing5.BillingService;

public final class BuyDiamondsSetupListener implements BillingService.SetupListener {
    public final BuyDiamondsView owner;
    public final BillingService.QueryListener inventoryListener;

    public BuyDiamondsSetupListener(BuyDiamondsView owner, BuyDiamondsInventoryListener inventoryListener) {
        this.owner = owner;
        this.inventoryListener = inventoryListener;
    }

    @Override
    public void onSetupDone() {
        owner.billing.queryInventory(owner.skuList, true, inventoryListener);
    }

    @Override
    public void onSetupFailed(String error) {
        BaseDialog dialog = DialogFactory.createErrorDialog(R.string.premium_buy_diamonds_not_available);
        dialog.addDismissListener(new OwnerDismissListener(owner));
        dialog.show(owner.mCallbackSafeFragmentManager, "error_dialog");
    }
}
