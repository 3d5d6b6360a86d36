/*
 * Bridges billing setup to the special-offer view: a finished setup triggers an inventory query,
 * and a failed one shows an error dialog instead.
 */
package org.pelrirel.android.v6.mvc.view.premium2;

import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;

final class BillingSetupCallback implements BillingManager.SetupListener {
	final PremiumSpecialOfferView view;
	final List skus;
	final BillingManager.InventoryListener detailsCallback;

	BillingSetupCallback(PremiumSpecialOfferView view, List skus, BillingManager.InventoryListener detailsCallback) {
		this.view = view;
		this.skus = skus;
		this.detailsCallback = detailsCallback;
	}

	@Override
	public void onSetupFinished() {
		// The inventory query runs only after setup succeeds, and its results go to the listener
		// given at construction rather than to this object.
		view.billingHelper.queryInventory(skus, true, detailsCallback);
	}

	@Override
	public void onSetupFailed() {
		// The dialog shows a fixed not-available message, and closing it runs a
		// CloseDialogCallback built from the same view.
		ConfigurableDialog dialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.ERROR, R.string.premium_buy_diamonds_not_available, null);
		dialog.addCloseListener(new CloseDialogCallback(view));
		dialog.show(view.mCallbackSafeFragmentManager, "error_dialog");
	}
}
