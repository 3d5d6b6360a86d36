/*
 * Receives the result of a billing inventory query for one SKU and feeds it into the special-offer
 * screen. The localized price string goes to the screen's price label, and a converted price
 * object goes into the screen's model. A failed query opens an error dialog, and either consume
 * outcome only clears the loading state.
 */
package premium.offer;

import java.util.Map;

import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;

public final class PriceQueryListener extends BillingService.QueryListener {

    public final SpecialOfferView screen;
    public final String sku;

    public PriceQueryListener(SpecialOfferView screen, String sku) {
        this.screen = screen;
        this.sku = sku;
    }

    @Override
    public final void onQueryInventoryDone(Map<String, ProductInfo> inventory) {
        ProductInfo productInfo = inventory.get(sku);
        // If the inventory has no entry for this SKU, the label and the model are left untouched
        // and no error is shown.
        if (productInfo != null) {
            String price = productInfo.getPrice();
            screen.priceText.setText(price);
            // The model is fetched through the screen's static accessor and then cast; the cast
            // throws if that model is not a special-offer entity.
            PremiumMainAsyncService.RealPrice realPrice = BillingProvider.getRealPrice(productInfo);
            ((PremiumSpecialOfferEntity) SpecialOfferView.modelOf(screen)).setRealPrice(realPrice);
        }
    }

    @Override
    public final void onQueryInventoryFailed(String error) {
        DialogFactory.createErrorMessageDialog(error).show(screen.getSafeFragmentManager(), "error_dialog");
    }

    @Override
    public final void onConsumeDone() {
        screen.setLoading(false);
    }

    @Override
    public final void onConsumeFailed(String error) {
        screen.setLoading(false);
    }
}
