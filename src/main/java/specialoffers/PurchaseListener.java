/*
 * Reacts to purchase outcomes on the full-reward offer fragment. Cancellation re-enables the
 * fragment's layout. A failure shows the billing message in a dialog whose dismissal goes to
 * ErrorDismissListener. A success reports the SKU, price and currency to AppsFlyer. When the
 * purchase is done, the fragment navigates back to the dispatcher, and the consume callbacks
 * dispose the billing helper whichever way consumption ends.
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

public final class PurchaseListener implements BillingService.PurchaseListener {

	public final SpecialOfferFullRewardFragment fragment;

	public PurchaseListener(SpecialOfferFullRewardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPurchaseCancelled() {
		fragment.enableLayout();
	}

	@Override
	public final void onPurchaseDone() {
		// Cleared before leaving through returnToDispatcher, while the consume callbacks below
		// dispose the billing helper whether consumption succeeds or fails.
		fragment.disposeOnDestroy = false;
		AppsFlyerTracker.trackEvent("PurchaseSuccess", null);
		fragment.returnToDispatcher();
	}

	@Override
	public final void onPurchaseFailed(String message) {
		MessageDialog dialog = DialogFactory.createMessageDialog(message);
		dialog.addDismissListener(new ErrorDismissListener(fragment));
		dialog.show(fragment.getSafeFragmentManager(), "error_dialog");
	}

	@Override
	public final void onPurchaseSuccess(ProductInfo info) {
		PremiumMainAsyncService.RealPrice realPrice = BillingProvider.getRealPrice(info);
		HashMap<String, Object> params = new HashMap<String, Object>();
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
