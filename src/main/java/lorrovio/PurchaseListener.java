/*
 * Handles a purchase started by the fragment's buy button. A success with product details reports
 * revenue and currency to AppsFlyer. A completed purchase tracks success, clears the fragment's
 * dispose flag and returns to the dispatcher. A failure shows a message dialog that re-enables the
 * layout when dismissed, and a cancellation re-enables the layout and the view root. Either
 * consume outcome disposes the billing client.
 */
package lorrovio;

import java.util.HashMap;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;

import app.tracking.AppsFlyerTracker;
import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;

public final class PurchaseListener implements BillingService.PurchaseListener {

    public final LorroVioFragment fragment;

    public PurchaseListener(LorroVioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPurchaseSuccess(ProductInfo product) {
        // Revenue and currency come from the product's real price and are sent under af_ parameter
        // names together with the SKU.
        PremiumMainAsyncService.RealPrice realPrice = BillingProvider.getRealPrice(product);
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("af_content_id", product.getSku());
        paramMap.put("af_revenue", realPrice.getValue());
        paramMap.put("af_currency", realPrice.getCurrency());
        AppsFlyerTracker.trackEvent("purchase_io", paramMap);
    }

    @Override
    public void onPurchaseDone() {
        // Cleared before leaving, so the fragment's onDestroy skips disposing the client.
        fragment.shouldDispose = false;
        AppsFlyerTracker.trackEvent("PurchaseSuccess", null);
        fragment.returnToDispatcher();
    }

    @Override
    public void onPurchaseFailed(String message) {
        MessageDialog error_dialog = DialogFactory.createMessageDialog(message);
        // Dismissing the dialog re-enables the fragment's layout.
        error_dialog.addDismissListener(new DismissListener(fragment));
        error_dialog.show(fragment.getSafeFragmentManager(), "error_dialog");
    }

    @Override
    public void onPurchaseCancelled() {
        fragment.enableLayout();
        fragment.enableViewRoot();
    }

    @Override
    public void onConsumeDone() {
        // Disposal happens here whether consumption succeeds or fails.
        fragment.billingClient.dispose(null);
    }

    @Override
    public void onConsumeFailed(String s) {
        fragment.billingClient.dispose(null);
    }

}
