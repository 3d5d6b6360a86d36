/*
 * Inventory listener used while the offer loads: loaded product details are ignored, an inventory
 * error shows an error dialog through the fragment, and both consume outcomes turn the fragment's
 * loading state off.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import java.util.Map;

import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;

final class PurchaseLoadCallback extends BillingManager.InventoryListener {
	final SpecialOffersFullRewardsFragment fragment;
	PurchaseLoadCallback(SpecialOffersFullRewardsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onInventoryLoaded(Map<String, ProductDetails> productDetails) {
	}

	@Override
	public final void onInventoryError(String errorMessage) {
		SpecialOffersFullRewardsFragment.showErrorDialogFor(fragment, errorMessage);
	}

	@Override
	public final void onConsumeFinished() {
		fragment.setLoading(false);
	}

	@Override
	public final void onConsumeError(String errorMessage) {
		fragment.setLoading(false);
	}
}
