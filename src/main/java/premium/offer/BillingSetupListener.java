/*
 * Carries a pending price query across billing setup. SpecialOfferView hands over the SKU list and
 * query listener when its helper is not yet set up, and a successful setup starts the inventory
 * query with them. A failed setup shows a notice.
 */
package premium.offer;

import java.util.List;

import billing5.BillingService;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;

public final class BillingSetupListener implements BillingService.SetupListener {

    public final SpecialOfferView screen;
    public final List skus;
    public final PriceQueryListener queryListener;

    public BillingSetupListener(SpecialOfferView screen, List skus, PriceQueryListener queryListener) {
        this.screen = screen;
        this.skus = skus;
        this.queryListener = queryListener;
    }

    @Override
    public final void onSetupDone() {
        // Same query SpecialOfferView issues directly when the helper is already set up.
        screen.billingHelper.queryInventory(skus, true, queryListener);
    }

    @Override
    public final void onSetupFailed(String error) {
        MessageDialog dialog = DialogFactory.createMessageDialog(R.string.premium_buy_diamonds_not_available);
        // Dismissing the notice returns to the dispatcher rather than attempting setup again.
        dialog.addDismissListener(new RetryDialogListener(screen));
        dialog.show(screen.getSafeFragmentManager(), "error_dialog");
    }
}
