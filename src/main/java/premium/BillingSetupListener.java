/*
 * Reacts to the outcome of billing setup for the diamond purchase screen. On success it asks the
 * owner's billing helper for the inventory of the owner's skus and passes the paired inventory
 * listener to receive the result. On failure it shows a not-available message dialog, and an
 * ActionDialogDismissListener handles its dismissal.
 */
package premium;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;

import billing5.BillingService;

public final class BillingSetupListener implements BillingService.SetupListener {

    public final BuyDiamondsView owner;
    public final PurchaseInventoryListener inventoryListener;

    public BillingSetupListener(BuyDiamondsView buyDiamondsView, PurchaseInventoryListener billingQueryInventoryListener) {
        this.owner = buyDiamondsView;
        this.inventoryListener = billingQueryInventoryListener;
    }

    @Override
    public void onSetupDone() {
        try {
            BuyDiamondsView buyDiamondsView = owner;
            // An IllegalStateException thrown by the query is caught and only printed, so nothing
            // on the screen changes here.
            buyDiamondsView.billingHelper.queryInventory(buyDiamondsView.skus, true, inventoryListener);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetupFailed(String result) {
        MessageDialog messageDialog = DialogFactory.createMessageDialog(R.string.premium_buy_diamonds_not_available);
        messageDialog.addDismissListener(new ActionDialogDismissListener(owner));
        // The dialog is shown through the owner's fragment manager under the tag error_dialog, the
        // same tag the inventory failure path uses.
        messageDialog.show(owner.getSafeFragmentManager(), "error_dialog");
    }

}
