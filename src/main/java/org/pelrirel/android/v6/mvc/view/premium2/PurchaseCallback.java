/*
 * Routes purchase and consume outcomes back to the special-offer view: success tracks an event and
 * closes the view, a cancel re-enables its layout, a failure shows the error text, and both
 * consume outcomes dispose the billing helper.
 */
package org.pelrirel.android.v6.mvc.view.premium2;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.analytics.AppsFlyerTracker;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

final class PurchaseCallback implements BillingManager.PurchaseListener {
	final PremiumSpecialOfferView view;

	PurchaseCallback(PremiumSpecialOfferView view) {
		this.view = view;
	}

	@Override
	public void onPurchaseSuccess() {
		// Cleared before notifyViewClosed, so the flag is already false when the view starts
		// closing.
		view.releaseBillingOnDestroy = false;
		AppsFlyerTracker.trackEvent("PurchaseSuccess", PelriRelV6App.getInstance());
		view.notifyViewClosed();
	}

	@Override
	public void onPurchaseCancelled() {
		view.enableLayout();
	}

	@Override
	public void onPurchaseFailed(String err) {
		ConfigurableDialog dialog = DialogFactory.createErrorTextDialog(err);
		dialog.addCloseListener(new ErrorDialogCallback(view));
		dialog.show(view.mCallbackSafeFragmentManager, "error_dialog");
	}

	@Override
	public void onConsumeFinished() {
		view.billingHelper.dispose2(null);
	}

	@Override
	public void onConsumeError(String err) {
		view.billingHelper.dispose2(null);
	}
}
