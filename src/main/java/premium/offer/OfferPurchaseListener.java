/*
 * Purchase callbacks for a BasePurchaseDialog: on completion it tracks success and dismisses the
 * dialog, reports revenue for the bought product, shows errors, and disposes the dialog's billing
 * service once consumption ends, whether or not it succeeded. onPurchaseDone turns off the
 * dialog's own dispose-on-destroy, so disposal is left to the consume callbacks.
 */
package premium.offer;

import java.util.HashMap;
import java.util.Map;

import app.tracking.AppsFlyerTracker;

import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;

public final class OfferPurchaseListener implements BillingService.PurchaseListener {

    public final BasePurchaseDialog dialog;

    public OfferPurchaseListener(BasePurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPurchaseDone() {
        // Set before dismiss, so the onDestroy that dismissing leads to does not dispose billing
        // while consumption may still be pending.
        dialog.disposeOnDestroy = false;
        AppsFlyerTracker.trackEvent("PurchaseSuccess", null);
        dialog.dismiss();
    }

    @Override
    public void onPurchaseSuccess(ProductInfo productInfo) {
        PremiumMainAsyncService.RealPrice realPrice = BillingProvider.getRealPrice(productInfo);
        HashMap<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_content_id", productInfo.getSku());
        // Revenue and currency come from the parsed real price, not from the display price string.
        eventValue.put("af_revenue", realPrice.getValue());
        eventValue.put("af_currency", realPrice.getCurrency());
        AppsFlyerTracker.trackEvent("purchase_io", eventValue);
    }

    @Override
    public void onPurchaseFailed(String errMsg) {
        DialogScreen dialog = DialogFactory.createErrorMessageDialog(errMsg);
        // Uses this.dialog because the local variable shadows the field.
        this.dialog.setLoadingVisible(false);
        dialog.show(this.dialog.getFragmentManager(), "error_dialog");
    }

    @Override
    public void onPurchaseCancelled() {
        // Do nothing
    }

    @Override
    public void onConsumeDone() {
        dialog.billing.dispose(null);
    }

    @Override
    public void onConsumeFailed(String errMsg) {
        dialog.billing.dispose(null);
    }
}
