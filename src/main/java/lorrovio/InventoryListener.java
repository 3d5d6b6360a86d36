/*
 * Reflects billing query and consume results on a LorroVioFragment. When the inventory query
 * succeeds, it shows the price of the first SKU and stores its real price on the fragment's model.
 * When the query fails, it shows an error dialog whose dismissal is handled by DismissListener.
 * Consume callbacks only clear the fragment's loading state.
 */
package lorrovio;

import java.util.Map;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.lorrovio.LorroVioEntity;

import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;

public final class InventoryListener extends BillingService.QueryListener {
    public final LorroVioFragment fragment;

    public InventoryListener(LorroVioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQueryInventoryDone(Map<String, ProductInfo> inventoryMap) {
        try {
            // Only the first entry of fragment.skus is looked up; if that product is missing, the
            // footer is hidden and no price is shown.
            ProductInfo product = inventoryMap.get(fragment.skus.get(0));
            if (product != null) {
                fragment.price.setText(product.getPrice());
                PremiumMainAsyncService.RealPrice realPrice = BillingProvider.getRealPrice(product);
                // The real price is stored only when the fragment has a model, but the price text
                // and footer are updated either way.
                if (LorroVioFragment.getModelOrNull(fragment) != null) {
                    ((LorroVioEntity) LorroVioFragment.getModelValue(fragment)).setRealPrice(realPrice);
                }
                fragment.showFooter();
            }
            else {
                fragment.hideFooter();
            }
            // Loading is cleared in both branches; an IllegalStateException thrown above skips
            // this and is only printed.
            fragment.setLoading(false);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQueryInventoryFailed(String error) {
        MessageDialog errorDialog = DialogFactory.createMessageDialog(error);
        errorDialog.addDismissListener(new DismissListener(fragment));
        errorDialog.show(fragment.getSafeFragmentManager(), "error_dialog");
    }

    @Override
    public void onConsumeDone() {
        fragment.setLoading(false);

    }

    @Override
    public void onConsumeFailed(String cause) {
        fragment.setLoading(false);
    }
}
