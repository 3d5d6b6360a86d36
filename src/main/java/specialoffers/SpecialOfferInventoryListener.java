/*
 * Receives inventory query results for the full-reward offer fragment and writes the store's real
 * price into the fragment's offer. A query failure shows the error text in a dialog whose
 * dismissal runs ErrorDismissListener. Either consume outcome clears the fragment's loading state.
 */
package specialoffers;

import java.util.Map;

import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;

public final class SpecialOfferInventoryListener extends BillingService.QueryListener {

	public final SpecialOfferFullRewardFragment fragment;

	public SpecialOfferInventoryListener(SpecialOfferFullRewardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onConsumeDone() {
		fragment.setLoading(false);
	}

	@Override
	public final void onConsumeFailed(String error) {
		fragment.setLoading(false);
	}

	@Override
	public final void onQueryInventoryDone(Map<String, ProductInfo> products) {
		// Leaves the offer untouched when there is no offer or when the results hold no entry for
		// its SKU, so the price stays what it was before.
		if (fragment.offer != null) {
			ProductInfo info = products.get(fragment.offer.getSku());
			if (info != null) {
				PremiumMainAsyncService.RealPrice realPrice = BillingProvider.getRealPrice(info);
				fragment.offer.setRealPrice(realPrice);
			}
		}
	}

	@Override
	public final void onQueryInventoryFailed(String error) {
		MessageDialog dialog = DialogFactory.createMessageDialog(error);
		dialog.addDismissListener(new ErrorDismissListener(fragment));
		dialog.show(fragment.getSafeFragmentManager(), "error_dialog");
	}
}
