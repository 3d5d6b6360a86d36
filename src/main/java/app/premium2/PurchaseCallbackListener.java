/*
 * Reacts to billing purchase events for the buy-diamonds screen: it reports successful purchases
 * through AppsFlyerTracker, shows errors, and disposes of the billing service after consumption.
 */
package app.premium2;

import java.util.HashMap;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;
import app.tracking.AppsFlyerTracker;

public final class PurchaseCallbackListener implements BillingService.PurchaseListener {
    public final BuyDiamondsView owner;

    public PurchaseCallbackListener(BuyDiamondsView owner) {
        this.owner = owner;
    }

    @Override
    public void onPurchaseDone() {
        // disposeOnDestroy is cleared here; the consume callbacks below dispose of billing
        // themselves.
        owner.disposeOnDestroy = false;
        AppsFlyerTracker.trackEvent("PurchaseSuccess", null);
        owner.showEmpty();
    }

    @Override
    public void onPurchaseSuccess(ProductInfo purchaseData) {
        // Revenue and currency come from BillingProvider.getRealPrice, not from the display
        // string, and are sent with the SKU under the af_ keys.
        PremiumMainAsyncService.RealPrice realPrice = BillingProvider.getRealPrice(purchaseData);
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("af_content_id", purchaseData.getSku());
        boolean trackingEnabled = AppsFlyerTracker.analyticsEnabled;
        eventData.put("af_revenue", realPrice.getValue());
        eventData.put("af_currency", realPrice.getCurrency());
        AppsFlyerTracker.trackEvent("purchase_io", eventData);
    }

    @Override public void onPurchaseFailed(String errorMessage) {
        BaseDialog dialog = DialogFactory.createErrorMessageDialog(errorMessage);
        dialog.addDismissListener(new DialogDismissListener(owner));
        dialog.show(owner.mCallbackSafeFragmentManager, "error_dialog");
    }
    /**
     * Billing is disposed whether consumption succeeds or fails.
     */
    @Override public void onConsumeFailed(String errorMessage) {
        owner.billing.dispose(null);
    }
    @Override public void onConsumeDone() {
        owner.billing.dispose(null);
    }
    /**
     * Cancelling only unlocks the layout that BuyDiamondsClickListener.onClick disabled; no
     * message is shown.
     */
    @Override public void onPurchaseCancelled() {
        owner.enableLayout();
    }
}
