/*
 * Receives the store purchase outcome for a PremiumPurchaseDialog. A successful purchase is
 * reported to AppsFlyer with its sku, revenue and currency. When the purchase is done, the dialog
 * is closed. The billing service is disposed once consumption ends, whether consumption succeeded
 * or failed.
 */
package premium.purchase;

import billing5.BillingService;
import billing5.ProductInfo;
import billing5.BillingProvider;

import java.util.HashMap;
import java.util.Map;

import app.tracking.AppsFlyerTracker;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;

public final class OfferPurchaseListener implements BillingService.PurchaseListener {
	public final PremiumPurchaseDialog dialog;

	public OfferPurchaseListener(PremiumPurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPurchaseSuccess(ProductInfo productDetails2) {
		PremiumMainAsyncService.RealPrice rp = BillingProvider.getRealPrice(productDetails2);
		HashMap<String, Object> values = new HashMap<>();
		values.put("af_content_id", productDetails2.getSku());
		// Revenue and currency come from the real price read from the product info, not from the
		// display price string.
		values.put("af_revenue", rp.getValue());
		values.put("af_currency", rp.getCurrency());
		AppsFlyerTracker.trackEvent("purchase_io", values);
	}

	@Override
	public void onPurchaseCancelled() {

	}

	@Override
	public void onPurchaseDone() {
		// Cleared so that dismissing the dialog does not dispose the billing service in onDestroy;
		// disposal is left to onConsumeDone or onConsumeFailed.
		dialog.disposeOnDestroy = false;
		AppsFlyerTracker.trackEvent("PurchaseSuccess", null);
		dialog.dismiss();
	}

	@Override
	public void onPurchaseFailed(String message) {
		dialog.onPurchaseFailed(message);
	}

	@Override
	public void onConsumeDone() {
		dialog.billing.dispose(null);
	}

	@Override
	public void onConsumeFailed(String message) {
		dialog.billing.dispose(null);
	}
}
