/*
 * Continues startPurchase once the billing service has finished setting up. On success it queries
 * the store inventory for the given skus and hands the result to the price listener. On failure it
 * clears the loading state and shows an error dialog, and dismissing that error dialog also closes
 * the purchase dialog.
 */
package premium.purchase;

import billing5.BillingService;

import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

public final class InventorySetupListener implements BillingService.SetupListener {
	public final PremiumPurchaseDialog dialog;
	public final BillingService.QueryListener listener;
	public final List<String> skus;

	public InventorySetupListener(PremiumPurchaseDialog dialog, List<String> skus, PriceQueryListener listener) {
		this.dialog = dialog;
		this.skus = skus;
		this.listener = listener;
	}

	@Override
	public void onSetupDone() {
		dialog.billing.queryInventory(skus, true, listener);
	}

	@Override
	public void onSetupFailed(String message) {
		BaseDialog errorDialog = DialogFactory.createErrorDialog(R.string.premium_buy_diamonds_not_available);
		errorDialog.addDismissListener(new CloseOnDismissListener(dialog));
		dialog.showLoading(false);
		errorDialog.show(dialog.getFragmentManager(), "error_dialog");
	}
}
