/*
 * Receives product details for the offer's single sku and shows the store price in the view in
 * place of the model price. Errors show a text dialog. Consume results end the loading state that
 * onRefreshUi switched on.
 */
package org.pelrirel.android.v6.mvc.view.premium2;

import androidx.fragment.app.DialogFragment;

import java.util.Map;

import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.DialogFactory;

final class ProductDetailsCallback extends BillingManager.InventoryListener {
	final PremiumSpecialOfferView view;
	final String sku;

	ProductDetailsCallback(PremiumSpecialOfferView view, String sku) {
		this.view = view;
		this.sku = sku;
	}

	@Override
	public void onInventoryLoaded(Map<String, ProductDetails> details) {
		ProductDetails detail = details.get(sku);
		// If the store returned no entry for this sku, the model price set in onRefreshUi stays
		// visible.
		if (null != detail) {
			view.productPrice = detail.getPrice();
			// Shorten thousands in prices shown by Cafe Bazaar
			if (ReleaseConfigurations.store == ReleaseConfigurations.Store.CAFE_BAZAAR) {
				// Every ",000 " becomes "K ", e.g. "12,000 " turns into "12K ".
				view.productPrice = view.productPrice.replace(",000 ", "K ");
			}
			view.priceView.setText(view.productPrice);
		}
	}

	@Override
	public void onInventoryError(String err) {
		DialogFragment dialog = DialogFactory.createErrorTextDialog(err);
		dialog.show(view.mCallbackSafeFragmentManager, "error_dialog");
	}

	@Override
	public void onConsumeFinished() {
		view.setLoading(false);
	}

	@Override
	public void onConsumeError(String err) {
		view.setLoading(false);
	}
}
