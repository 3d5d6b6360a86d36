/*
 * Handles purchase outcomes for SpecialOffersFragment, following the same steps as the full-reward
 * PurchaseListener. Cancellation re-enables the layout. A failed purchase shows the billing
 * message and routes its dismissal to ErrorDismissFragmentListener. A success sends a purchase_io
 * tracking event. Both consume callbacks dispose the billing helper, whether consumption succeeded
 * or failed.
 */
package specialoffers;

import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;

import app.tracking.AppsFlyerTracker;
import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;

public final class SpecialOffersPurchaseListener implements BillingService.PurchaseListener {

	public final SpecialOffersFragment fragment;

	public SpecialOffersPurchaseListener(SpecialOffersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPurchaseCancelled() {
		fragment.enableLayout();
	}

	@Override
	public final void onPurchaseDone() {
		// Marks billing inactive before returnToDispatcher. The PurchaseSuccess event carries no
		// parameters, unlike purchase_io.
		fragment.billingActive = false;
		AppsFlyerTracker.trackEvent("PurchaseSuccess", null);
		fragment.returnToDispatcher();
	}

	@Override
	public final void onPurchaseFailed(String message) {
		MessageDialog dialog = DialogFactory.createMessageDialog(message);
		dialog.addDismissListener(new ErrorDismissFragmentListener(fragment));
		dialog.show(fragment.getSafeFragmentManager(), "error_dialog");
	}

	@Override
	public final void onPurchaseSuccess(ProductInfo info) {
		// Value and currency come from BillingProvider's conversion of the ProductInfo, not from
		// the SKU.
		PremiumMainAsyncService.RealPrice realPrice = BillingProvider.getRealPrice(info);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Purchase event parameters: product id, revenue and currency
		params.put("af_content_id", info.getSku());
		params.put("af_revenue", realPrice.getValue());
		params.put("af_currency", realPrice.getCurrency());
		AppsFlyerTracker.trackEvent("purchase_io", params);
	}

	@Override
	public final void onConsumeDone() {
		fragment.billingHelper.dispose(null);
	}

	@Override
	public final void onConsumeFailed(String message) {
		fragment.billingHelper.dispose(null);
	}
}
