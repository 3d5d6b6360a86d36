/*
 * Handles the outcomes of the purchase started by the fragment's buy button. A success logs the
 * SKU, amount and currency to AppsFlyer; a failure shows an error dialog that re-enables the
 * layout; a cancellation re-enables the layout and resets the fragment. When the purchase is done,
 * the fragment switches to its empty state and no longer disposes billing in onDestroy; the
 * consume callbacks dispose it here instead.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers;

import java.util.HashMap;

import payments.BillingHelper;
import payments.BillingManager;
import payments.StoreProduct;
import app.tracking.AppsFlyerTracker;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;

public final class PurchaseEventListener implements BillingManager.PurchaseListener {

    public final TutorialFirstOfferFragment fragment;

    public PurchaseEventListener(TutorialFirstOfferFragment view) {
        fragment = view;
    }

    @Override
    public void onPurchaseSuccess(StoreProduct product) {
        // Revenue and currency come from the product's real price, not from the formatted price
        // string shown in the footer.
        final PremiumMainAsyncService.RealPrice realPrice = BillingHelper.getRealPrice(product);
        final HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_content_id", product.getSku());
        eventValues.put("af_revenue", realPrice.getAmount());
        eventValues.put("af_currency", realPrice.getCurrency());
        AppsFlyerTracker.logEvent("purchase_io", eventValues);
    }

    @Override
    public void onPurchaseFailed(String error) {
        BaseDialog errorDialog = DialogFactory.createErrorMessageDialog(error);
        errorDialog.addDismissListener(new PurchaseErrorDismissListener(fragment));
        errorDialog.show(fragment.getCallbackFragmentManager(), "error_dialog");
    }

    @Override
    public void onPurchaseCancelled() {
        fragment.enableLayout();
        fragment.resetState();
    }

    @Override
    public void onPurchaseDone() {
        // Clearing this flag leaves disposal to onConsumeDone or onConsumeFailed, so destroying
        // the fragment first does not dispose billing under them.
        fragment.disposeOnDestroy = false;
        AppsFlyerTracker.logEvent("PurchaseSuccess", null);
        fragment.showEmpty();
    }

    @Override
    public void onConsumeDone() {
        fragment.billing.dispose(null);
    }

    @Override
    public void onConsumeFailed(String error) {
        fragment.billing.dispose(null);
    }
}
