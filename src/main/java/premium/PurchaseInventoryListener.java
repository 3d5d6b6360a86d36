/*
 * Fills in prices for the diamond packages once the billing inventory query returns, then hands
 * the remaining packages to the screen's adapter. Each non-null package takes its price and real
 * price from the product info keyed by its id. A package with no product info is dropped from both
 * the owner's sku list and the adapter list. An old price is copied when the package's old sku
 * also has product info. A failed query shows a notice dialog with the failure text, and both
 * consume callbacks only clear the loading state.
 */
package premium;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;

public final class PurchaseInventoryListener extends BillingService.QueryListener {

    public final BuyDiamondsView owner;

    public PurchaseInventoryListener(BuyDiamondsView buyDiamondsView) {
        this.owner = buyDiamondsView;
    }

    @Override
    public void onQueryInventoryDone(Map<String, ProductInfo> productInfoMap) {
        BuyDiamondsView buyDiamondsView = owner;
        try {
            BuyDiamondsView.bindPromotionHeader(buyDiamondsView);
            PremiumBuyDiamondsEntity.PackagesItem[] packages = ((PremiumBuyDiamondsEntity) BuyDiamondsView.modelOf(buyDiamondsView)).getPackages();
            // This is a copy of the model's array, so removals below change only what the adapter
            // shows. The items are shared, though, so the price setters do update the model's
            // packages.
            ArrayList<PremiumBuyDiamondsEntity.PackagesItem> adapterPackages = new ArrayList<>(Arrays.asList(packages));
            // Map product info to product id's.
            for (PremiumBuyDiamondsEntity.PackagesItem packagesItem : packages) {
                if (packagesItem != null) {
                    String sku = packagesItem.getId();
                    ProductInfo productInfo = productInfoMap.get(sku);

                    if (productInfo != null) {
                        packagesItem.setPrice(productInfo.getPrice());
                        packagesItem.setRealPrice(BillingProvider.getRealPrice(productInfo));
                    } else {
                        // No product info was returned for this sku. Remove it.
                        buyDiamondsView.skus.remove(sku);
                        // remove(Object) drops the first element equal to this item. For packages
                        // {a, b, c} with no info for b, the adapter gets {a, c}.
                        adapterPackages.remove(packagesItem);
                    }

                    // The old price is still set on packages that were just dropped, and an old
                    // sku missing from the map leaves the old price unset.
                    ProductInfo oldProductInfo = productInfoMap.get(packagesItem.getOldSku());
                    if (oldProductInfo != null) {
                        packagesItem.setOldPrice(oldProductInfo.getPrice());
                    }
                }
            }
            PremiumBuyDiamondsEntity.PackagesItem[] adapterPackagesArray = adapterPackages.toArray(new PremiumBuyDiamondsEntity.PackagesItem[0]);
            BuyDiamondsView.PackagesAdapter adapter = buyDiamondsView.adapter;
            adapter.packages = adapterPackagesArray;
            adapter.notifyDataSetChanged();
            buyDiamondsView.setLoading(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQueryInventoryFailed(String result) {
        MessageDialog messageDialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.NOTICE, result, null);
        messageDialog.addDismissListener(new DialogCloseListener(owner));
        messageDialog.show(owner.getSafeFragmentManager(), "error_dialog");
    }

    @Override
    public void onConsumeDone() {
        owner.setLoading(false);
    }

    @Override
    public void onConsumeFailed(String error) {
        owner.setLoading(false);
    }
}
