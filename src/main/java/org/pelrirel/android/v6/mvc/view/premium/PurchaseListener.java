/*
 * Reacts to the outcome of a purchase started by BuyClickListener. Success keeps the billing
 * manager alive past onDestroy, records a PurchaseSuccess event and closes the view. Cancellation
 * re-enables the layout, and failure shows an error dialog that re-enables it on close.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.analytics.AppsFlyerTracker;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

final class PurchaseListener implements BillingManager.PurchaseListener {
    final PremiumBuyDiamondsView outer;

    PurchaseListener(PremiumBuyDiamondsView outer) {
        this.outer = outer;
    }

    @Override
    public void onPurchaseSuccess() {
        outer.releaseBillingOnDestroy = false;
        AppsFlyerTracker.trackEvent("PurchaseSuccess", PelriRelV6App.getInstance());
        outer.notifyViewClosed();
    }

    @Override
    public void onPurchaseCancelled() {
        outer.enableLayout();
    }

    @Override
    public void onPurchaseFailed(String errorMessage) {
        ConfigurableDialog purchaseError = DialogFactory.createErrorTextDialog(errorMessage);
        purchaseError.addCloseListener(new ErrorDialogListener(outer));
        purchaseError.show(outer.mCallbackSafeFragmentManager, "error_dialog");
    }

    @Override
    public void onConsumeFinished() {
        // The manager is disposed here after either consume outcome, which is why success turns
        // off disposal in onDestroy.
        outer.billingProvider.dispose2(null);
    }

    @Override
    public void onConsumeError(String errorMessage) {
        outer.billingProvider.dispose2(null);
    }
}
