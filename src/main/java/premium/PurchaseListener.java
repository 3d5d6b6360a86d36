/*
 * Receives purchase and consume results from the billing service for PremiumBuyDiamondsView. A
 * successful purchase is reported through AppsFlyerTracker with the SKU, revenue and currency.
 * Completion returns to the dispatcher, cancellation re-enables the layout, and a failure shows
 * the error text. Both consume outcomes dispose the billing client.
 */
package premium;

import java.util.HashMap;

import app.tracking.AppsFlyerTracker;
import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;

public final class PurchaseListener implements BillingService.PurchaseListener {
    public final PremiumBuyDiamondsView fragment;

    public PurchaseListener(PremiumBuyDiamondsView premiumBuyFragment) {
        fragment = premiumBuyFragment;
    }

    @Override
    public void onPurchaseSuccess(ProductInfo info) {
        PremiumMainAsyncService.RealPrice realPrice = BillingProvider.getRealPrice(info);
        HashMap<String, Object> map = new HashMap<>();
        map.put("af_content_id", info.getSku());
        boolean analyticsEnabled = AppsFlyerTracker.analyticsEnabled;
        // Revenue and currency come from BillingProvider.getRealPrice, the same call used when the
        // prices are first loaded.
        map.put("af_revenue", realPrice.getValue());
        map.put("af_currency", realPrice.getCurrency());
        AppsFlyerTracker.trackEvent("purchase_io", map);
    }

    @Override
    public void onPurchaseDone() {
        fragment.disposeOnDestroy = false;

        AppsFlyerTracker.trackEvent("PurchaseSuccess", null);
        fragment.returnToDispatcher();
    }

    @Override
    public void onPurchaseCancelled() {
        // A cancelled purchase only re-enables the layout and stays on this screen.
        fragment.enableLayout();
    }

    @Override
    public void onPurchaseFailed(String errorMsg) {
        MessageDialog dialog = DialogFactory.createMessageDialog(errorMsg);
        dialog.addDismissListener(new OwnerDismissListener(fragment));
        dialog.show(fragment.getSafeFragmentManager(), "error_dialog");
    }

    @Override
    public void onConsumeFailed(String erroMsg) {

        // Consume failure and consume success are treated alike: either way the billing client is
        // disposed.
        fragment.billingClient.dispose(null);
    }

    @Override
    public void onConsumeDone() {
        fragment.billingClient.dispose(null);
    }
}
