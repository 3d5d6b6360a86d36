/*
 * Handles the store's answer to the price query started by startPurchase. When the inventory holds
 * the dialog's sku, it shows the store price and stores the real price on the entity, where
 * sendPurchaseIntention reads it later. If the sku is missing, the price view and the entity are
 * left untouched. A failed query clears the loading state and shows the store's message in an
 * error dialog.
 */
package premium.purchase;

import billing5.BillingService;
import billing5.ProductInfo;
import billing5.BillingProvider;

import android.widget.TextView;

import java.util.Map;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.premium.IRealPriceProvider;

public final class PriceQueryListener extends BillingService.QueryListener {
	public final PremiumPurchaseDialog dialog;
	public final TextView priceView;

	public PriceQueryListener(PremiumPurchaseDialog dialog, TextView priceView) {
		this.dialog = dialog;
		this.priceView = priceView;
	}

	@Override
	public void onQueryInventoryDone(Map<String, ProductInfo> inventory) {
		ProductInfo productDetails2 = inventory.get(dialog.sku);
		if (productDetails2 != null) {
			String purchasePrice = productDetails2.getPrice();
			dialog.onPriceQueryDone(priceView, purchasePrice);

			// Pass the store's real price on to the entity
			PremiumMainAsyncService.RealPrice realPrice = BillingProvider.getRealPrice(productDetails2);
			((IRealPriceProvider) dialog.entity).setRealPrice(realPrice);
		}
	}

	@Override
	public void onQueryInventoryFailed(String message) {
		DialogScreen errorDialog = DialogFactory.createErrorMessageDialog(message);
		dialog.showLoading(false);
		errorDialog.show(dialog.getFragmentManager(), "error_dialog");
	}

	@Override
	public void onConsumeDone() {
		dialog.showLoading(false);
	}

	@Override
	public void onConsumeFailed(String message) {
		dialog.showLoading(false);
	}

}
