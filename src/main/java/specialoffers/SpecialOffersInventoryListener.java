/*
 * Fills in store and display prices on each non-null offer of the SpecialOffersFragment model
 * after an inventory query. For each offer it copies the store price and real price of its SKU. It
 * then sets the original price either by multiplying the store price by the offer's multiplier, or
 * from the down-sale SKU's price. A query failure shows the error with
 * ErrorDismissFragmentListener, and the consume callbacks end loading.
 */
package specialoffers;

import java.math.BigDecimal;
import java.util.Map;

import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;

public final class SpecialOffersInventoryListener extends BillingService.QueryListener {

	public final SpecialOffersFragment fragment;

	public SpecialOffersInventoryListener(SpecialOffersFragment fragment) {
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
		for (SpecialOffersEntity.OffersItem item : ((SpecialOffersEntity) SpecialOffersFragment.getModel(fragment)).getOffers()) {
			if (item != null) {
				final String sku = item.getSku();
				final String downSaleSku = item.getDownSaleSku();
				ProductInfo product = products.get(sku);
				ProductInfo downSaleProduct = products.get(downSaleSku);
				if (product != null) {
					item.setStorePrice(product.getPrice());
					item.setRealPrice(BillingProvider.getRealPrice(product));
				}
				// The multiplied branch needs a positive multiplier and a found main product.
				// Otherwise the down-sale price, if that product was found, is used unchanged.
				if (item.getPriceMultiplier() > 0 && product != null) {
					String[] priceParts = product.getPrice().split("\\s+");
					String itemPrice;
					String currencyCode;
					// The price text is split on whitespace. A single part is taken as the amount
					// with no currency; two or more parts give an amount and a currency, in an
					// order that depends on usesCafeBazaarBilling. For "USD 4.99", the path where
					// that check is false takes "4.99" as the amount and "USD" as the currency.
					if (priceParts.length < 2) {
						itemPrice = priceParts[0];
						currencyCode = "";
					} else {
						itemPrice = SpecialOffersFragment.usesCafeBazaarBilling(fragment) ? priceParts[0] : priceParts[1];
						currencyCode = SpecialOffersFragment.usesCafeBazaarBilling(fragment) ? priceParts[1] : priceParts[0];
					}
					// Every occurrence of the escaped character is removed first. The remaining
					// text must be a plain decimal, or the BigDecimal constructor throws
					// NumberFormatException.
					BigDecimal number = new BigDecimal(itemPrice.replaceAll("\u066c", ""));
					if (SpecialOffersFragment.usesCafeBazaarBilling(fragment)) {
						// Builds the text as amount, space, currency, then swaps each ASCII digit
						// for the escaped character listed beside it.
						String newPrice = (number.multiply(new BigDecimal(item.getPriceMultiplier())) + " " + currencyCode).replace("1", "\u0661");
						newPrice = newPrice.replace("2", "\u0662");
						newPrice = newPrice.replace("3", "\u0663");
						newPrice = newPrice.replace("4", "\u0664");
						newPrice = newPrice.replace("5", "\u0665");
						newPrice = newPrice.replace("6", "\u0666");
						newPrice = newPrice.replace("7", "\u0667");
						newPrice = newPrice.replace("8", "\u0668");
						newPrice = newPrice.replace("9", "\u0669");
						newPrice = newPrice.replace("0", "\u0660");
						newPrice = newPrice.replace("1", "\u06F1");
						newPrice = newPrice.replace("2", "\u06F2");
						newPrice = newPrice.replace("3", "\u06F3");
						newPrice = newPrice.replace("4", "\u06F4");
						newPrice = newPrice.replace("5", "\u06F5");
						newPrice = newPrice.replace("6", "\u06F6");
						newPrice = newPrice.replace("7", "\u06F7");
						newPrice = newPrice.replace("8", "\u06F8");
						newPrice = newPrice.replace("9", "\u06F9");
						newPrice = newPrice.replace("0", "\u06F0");
						item.setOriginalPrice(newPrice);

					} else {
						// With "USD 4.99" and a multiplier of 2 this stores "USD 9.98"; a
						// single-part price leaves a leading space, as in " 9.98".
						item.setOriginalPrice(currencyCode + " " + number.multiply(new BigDecimal(item.getPriceMultiplier())));
					}
				} else if (downSaleProduct != null) {
					item.setOriginalPrice(downSaleProduct.getPrice());
				}
			}
		}
	}

	@Override
	public final void onQueryInventoryFailed(String error) {
		MessageDialog dialog = DialogFactory.createFromText(error);
		dialog.addDismissListener(new ErrorDismissFragmentListener(fragment));
		dialog.show(fragment.getSafeFragmentManager(), "error_dialog");
	}
}
