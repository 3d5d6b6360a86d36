/*
 * Billing setup listener for the special offers fragment: after setup it queries the fragment's
 * item ids and hands the results to the given inventory listener. If setup fails, it shows a
 * diamonds-not-available error dialog, and closing that dialog calls the fragment's
 * notifyViewClosed.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

final class PurchaseInitListener implements BillingManager.SetupListener {
	final SpecialOffersFullRewardsFragment fragment;
	final BillingManager.InventoryListener listener;
	PurchaseInitListener(SpecialOffersFullRewardsFragment fragment, BillingManager.InventoryListener listener) {
		this.fragment = fragment;
		this.listener = listener;
	}

	@Override
	public final void onSetupFinished() {
		fragment.purchaseManager.queryInventory(fragment.itemIds, true, listener);
	}

	@Override
	public final void onSetupFailed() {
		ConfigurableDialog dialog = DialogFactory.createErrorTextDialog(fragment.getString(R.string.premium_buy_diamonds_not_available));
		dialog.addCloseListener(new RetryDialogListener(fragment));
		dialog.show(fragment.mCallbackSafeFragmentManager, "error_dialog");
	}
}
