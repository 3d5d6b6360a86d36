/*
 * Routes billing purchase results back to the special offers fragment: success marks the offer as
 * no longer purchasable, sends a tracking event and closes the view; cancellation re-enables the
 * layout; failure shows an error dialog that re-enables the layout when closed. Both consume
 * outcomes dispose the billing manager.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.analytics.AppsFlyerTracker;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

final class PurchaseCallbacks implements BillingManager.PurchaseListener {

	final SpecialOffersFullRewardsFragment fragment;

	PurchaseCallbacks(SpecialOffersFullRewardsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPurchaseSuccess() {
		// With canPurchase false, the fragment's onDestroy no longer disposes the billing manager;
		// the consume callbacks below dispose it instead.
		fragment.canPurchase = false;
		AppsFlyerTracker.trackEvent("PurchaseSuccess", PelriRelV6App.getInstance());
		fragment.notifyViewClosed();
	}

	@Override
	public final void onPurchaseCancelled() {
		fragment.enableLayout();
	}

	@Override
	public final void onPurchaseFailed(String errorMessage) {
		ConfigurableDialog dialog = DialogFactory.createErrorTextDialog(errorMessage);
		dialog.addCloseListener(new DismissDialogListener(fragment));
		dialog.show(fragment.mCallbackSafeFragmentManager, "error_dialog");
	}

	@Override
	public final void onConsumeFinished() {
		fragment.purchaseManager.dispose2(null);
	}

	@Override
	public final void onConsumeError(String errorMessage) {
		fragment.purchaseManager.dispose2(null);
	}
}
