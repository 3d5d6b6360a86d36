/*
 * Bridges billing setup to the price query for the full-reward offer fragment: a successful setup
 * queries the fragment's SKU list and routes the results to the given inventory listener, while a
 * failure shows a not-available message whose dismissal runs CloseDialogListener.
 */
package specialoffers;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;

import billing5.BillingService;

public final class BillingSetupListener implements BillingService.SetupListener {

	public final SpecialOfferFullRewardFragment fragment;
	public final SpecialOfferInventoryListener inventoryListener;

	public BillingSetupListener(SpecialOfferFullRewardFragment fragment, SpecialOfferInventoryListener inventoryListener) {
		this.fragment = fragment;
		this.inventoryListener = inventoryListener;
	}

	@Override
	public final void onSetupDone() {
		fragment.billingHelper.queryInventory(fragment.skuList, true, inventoryListener);
	}

	@Override
	public final void onSetupFailed(String error) {
		// Uses a fixed resource string, so the error text passed in is never shown.
		MessageDialog dialog = DialogFactory.createMessageDialog(R.string.premium_buy_diamonds_not_available);
		dialog.addDismissListener(new CloseDialogListener(fragment));
		dialog.show(fragment.getSafeFragmentManager(), "error_dialog");
	}
}
