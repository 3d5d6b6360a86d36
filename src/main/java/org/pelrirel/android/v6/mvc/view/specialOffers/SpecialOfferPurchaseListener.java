/*
 * Handles the outcome of the purchase flow started by SpecialOfferFragment2's buy button. A
 * completed purchase stops onDestroy from disposing the billing service, tracks success and
 * returns to the dispatcher. Both consume callbacks then dispose the service. A failure shows an
 * error dialog handled by SpecialOfferErrorCancelListener, a cancel re-enables input, and
 * onPurchaseSuccess reports sku, revenue and currency to AppsFlyer.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers;

import java.util.HashMap;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;

import app.tracking.AppsFlyerTracker;
import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;

public final class SpecialOfferPurchaseListener implements BillingService.PurchaseListener {
    public final SpecialOfferFragment2 fragment;

    public SpecialOfferPurchaseListener(SpecialOfferFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPurchaseDone() {
        // The billing helper is disposed by the consume callbacks instead of onDestroy.
        fragment.shouldDispose = false;
        AppsFlyerTracker.trackEvent("PurchaseSuccess", null);
        fragment.returnToDispatcher();
    }

    @Override
    public void onPurchaseFailed(String error) {
        MessageDialog errorDialog = DialogFactory.createMessageDialog(error);
        errorDialog.addDismissListener(new SpecialOfferErrorCancelListener(fragment));
        errorDialog.show(fragment.getSafeFragmentManager(), "error_dialog");
    }

    @Override
    public void onConsumeDone() {
        // Consume success and consume failure both dispose the service, so either outcome releases
        // it.
        fragment.billingHelper.dispose(null);
    }

    @Override
    public void onConsumeFailed(String error) {
        fragment.billingHelper.dispose(null);
    }

    @Override
    public void onPurchaseCancelled() {
        // Cancelling only restores input and leaves the screen open.
        fragment.enableLayout();
        fragment.enableViewRoot();
    }

    @Override
    public void onPurchaseSuccess(ProductInfo productInfo) {
        PremiumMainAsyncService.RealPrice realPrice = BillingProvider.getRealPrice(productInfo);
        // The keys are AppsFlyer's standard purchase event parameters. Revenue and currency come
        // from the product's real price.
        HashMap<String, Object> params = new HashMap<>();
        params.put("af_content_id", productInfo.getSku());
        boolean trackingEnabled = AppsFlyerTracker.analyticsEnabled;
        params.put("af_revenue", realPrice.getValue());
        params.put("af_currency", realPrice.getCurrency());
        AppsFlyerTracker.trackEvent("purchase_io", params);
    }
}
