/*
 * Handles purchase events for the deferred-diamonds screen. A success is reported to AppsFlyer and
 * a failure shows the error message. Cancellation and completion re-enable the screen, and both
 * consume results release the billing client.
 */
package app.premium;

import java.util.HashMap;

import app.tracking.AppsFlyerTracker;
import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;

public final class PurchaseListener implements BillingService.PurchaseListener {

    public final DeferredDiamondsView fragment;

    public PurchaseListener(DeferredDiamondsView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPurchaseSuccess(ProductInfo productInfo) {
        // A null product skips tracking; the SKU becomes the content id, and revenue and currency
        // come from BillingProvider.getRealPrice.
        if (productInfo != null) {
            PremiumMainAsyncService.RealPrice realPrice = BillingProvider.getRealPrice(productInfo);
            HashMap<String, Object> params = new HashMap<>();
            params.put("af_content_id", productInfo.getSku());
            params.put("af_revenue", realPrice.getValue());
            params.put("af_currency", realPrice.getCurrency());
            AppsFlyerTracker.trackEvent("purchase_io", params);
        }
    }

    @Override
    public void onPurchaseFailed(String message) {
        MessageDialog dialog = DialogFactory.createMessageDialog(message);
        dialog.addDismissListener(new CloseDialogListener(fragment));
        dialog.show(fragment.getSafeFragmentManager(), "error_dialog");
    }

    @Override
    public void onPurchaseCancelled() {
        // Cancellation only unlocks the layout and view root and leaves the billing flag and the
        // screen as they are.
        fragment.enableLayout();
        fragment.enableViewRoot();
    }

    @Override
    public void onPurchaseDone() {
        // Clears the billing-active flag before unlocking the layout and returning to the
        // dispatcher.
        fragment.setBillingActive(false);
        fragment.enableLayout();
        fragment.enableViewRoot();
        fragment.returnToDispatcher();
    }

    @Override
    public void onConsumeDone() {
        // Consume success and failure both dispose the client, guarded in case it is already null.
        if (fragment.getBillingClient() != null) {
            fragment.getBillingClient().dispose(null);
        }
    }

    @Override
    public void onConsumeFailed(String message) {
        if (fragment.getBillingClient() != null) {
            fragment.getBillingClient().dispose(null);
        }
    }

}
