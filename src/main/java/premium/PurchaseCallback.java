/*
 * Billing listener for the buy-diamonds view, reacting to each stage of a purchase. A consume that
 * succeeds or fails disposes the view's billingHelper. A cancel enables the view again, and a
 * failure shows an error dialog. A purchase that is done clears purchasePending, records a
 * "PurchaseSuccess" tracking event and posts a task to the UI thread. A successful purchase
 * records a "purchase_io" event with the SKU, amount and currency.
 */
package premium;

import android.app.Activity;

import java.util.HashMap;

import app.tracking.AppsFlyerTracker;
import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;

public final class PurchaseCallback implements BillingService.PurchaseListener {

    public final BuyDiamondsView fragment;

    public PurchaseCallback(BuyDiamondsView fragment) {
        this.fragment = fragment;
    }

    @Override // billing5.BillingService.PurchaseListener
    public final void onConsumeDone() {
        // The same dispose(null) call runs whether the consume succeeded or failed.
        this.fragment.billingHelper.dispose(null);
    }

    @Override // billing5.BillingService.PurchaseListener
    public final void onConsumeFailed(String message) {
        this.fragment.billingHelper.dispose(null);
    }

    @Override // billing5.BillingService.PurchaseListener
    public final void onPurchaseCancelled() {
        // Cancelling only enables the view again; purchasePending and purchaseInProgress are left
        // as they are.
        this.fragment.enableLayout();
        this.fragment.enableViewRoot();
    }

    @Override // billing5.BillingService.PurchaseListener
    public final void onPurchaseDone() {
        BuyDiamondsView buyDiamondsView = this.fragment;
        buyDiamondsView.purchasePending = false;
        AppsFlyerTracker.trackEvent("PurchaseSuccess", null);
        Activity activity = buyDiamondsView.getActivity();
        // getActivity() is null once the fragment is detached, and then the UI-thread task is
        // skipped; the flag and tracking event above still apply.
        if (activity != null) {
            activity.runOnUiThread(new com.appsflyer.a_2(6, this));
        }
    }

    @Override // billing5.BillingService.PurchaseListener
    public final void onPurchaseFailed(String message) {
        // The view is not enabled again here; dismissing the dialog goes to the
        // PurchaseErrorDismissListener attached below.
        MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.NOTICE, message, null);
        BuyDiamondsView buyDiamondsView = this.fragment;
        dialog.addDismissListener(new PurchaseErrorDismissListener(buyDiamondsView));
        dialog.show(buyDiamondsView.getSafeFragmentManager(), "error_dialog");
    }

    @Override // billing5.BillingService.PurchaseListener
    public final void onPurchaseSuccess(ProductInfo productInfo) {
        // The amount and currency come from BillingProvider.getRealPrice and not from the fields
        // of ProductInfo directly.
        PremiumMainAsyncService.RealPrice realPrice = BillingProvider.getRealPrice(productInfo);
        // Keys follow the tracking library's af_ names: content id is the SKU, and revenue and
        // currency come from the real price.
        HashMap hashMap = new HashMap();
        hashMap.put("af_content_id", productInfo.getSku());
        boolean trackingEnabled = AppsFlyerTracker.enabled;
        hashMap.put("af_revenue", realPrice.getAmount());
        hashMap.put("af_currency", realPrice.getCurrency());
        AppsFlyerTracker.trackEvent("purchase_io", hashMap);
    }
}
