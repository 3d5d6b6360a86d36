/*
 * Starts the price query for the special offers fragment once billing setup succeeds, passing the
 * fragment's SKU list and the given inventory listener. A setup failure shows a fixed
 * not-available message, ignoring the error text, and its dismissal is handled by
 * DismissDialogListener.
 */
package specialoffers;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;

import billing5.BillingService;

public final class SpecialOffersSetupListener implements BillingService.SetupListener {

	public final SpecialOffersFragment fragment;
	public final SpecialOffersInventoryListener inventoryListener;

	public SpecialOffersSetupListener(SpecialOffersFragment fragment, SpecialOffersInventoryListener inventoryListener) {
		this.fragment = fragment;
		this.inventoryListener = inventoryListener;
	}

	@Override
	public final void onSetupDone() {
		fragment.billingHelper.queryInventory(fragment.skuList, true, inventoryListener);
	}

	@Override
	public final void onSetupFailed(String error) {
		MessageDialog dialog = DialogFactory.createMessageDialog(R.string.premium_buy_diamonds_not_available);
		dialog.addDismissListener(new DismissDialogListener(fragment));
		dialog.show(fragment.getSafeFragmentManager(), "error_dialog");
	}
}
