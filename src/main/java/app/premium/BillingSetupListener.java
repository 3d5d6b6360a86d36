/*
 * Reacts to billing setup for the deferred-diamonds screen. On success it queries inventory for
 * the screen's premium package through the shared query listener. On failure it shows an error
 * dialog whose dismissal sends the screen back to its dispatcher.
 */
package app.premium;

import java.util.Collections;
import billing5.BillingService;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoPackage;
import org.pelrirel.android.v6.mvc.entity.deferredDiamondsOffer.DeferredDiamondsEntity;

public final class BillingSetupListener implements BillingService.SetupListener {

    public final DeferredDiamondsView fragment;
    public final PurchaseQueryListener inventoryListener;

    public BillingSetupListener(DeferredDiamondsView fragment, PurchaseQueryListener queryListener) {
        this.fragment = fragment;
        this.inventoryListener = queryListener;
    }

    @Override
    public void onSetupDone() {
        if (fragment.getBillingClient() != null) {
            DeferredDiamondsEntity model = fragment.model;
            LorleZoPackage premiumPackage = model.getPremiumPackage();
            // Queries a one-item list, and that item is null when there is no premium package;
            // nothing is queried if the billing client is already gone.
            fragment.getBillingClient().queryInventory(
                    Collections.singletonList(premiumPackage != null ? premiumPackage.getPackageId() : null), true,
                    inventoryListener);
        }
    }

    @Override
    public void onSetupFailed(String message) {
        MessageDialog dialog = DialogFactory.createMessageDialog(R.string.premium_buy_diamonds_not_available);
        // Action type 0 makes DialogActionListener call returnToDispatcher on this fragment when
        // the dialog closes.
        dialog.addDismissListener(new DialogActionListener(0, fragment));
        dialog.show(fragment.getSafeFragmentManager(), "error_dialog");
    }

}
