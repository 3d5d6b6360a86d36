/*
 * Receives the billing manager's inventory results for the diamond pack view. Loaded product
 * details are matched to packs by id and their prices copied in. The adapter is then told to
 * redraw, so each buy button shows the store price. Errors show a dialog whose close re-enables
 * the layout, and the consume callbacks turn loading off.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import java.util.Map;

import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;

final class ProductDetailsCallback extends BillingManager.InventoryListener {
    final PremiumBuyDiamondsView outer;

    ProductDetailsCallback(PremiumBuyDiamondsView outer) {
        this.outer = outer;
    }

    @Override
    public void onInventoryLoaded(Map<String, ProductDetails> productDetails) {
        // Refresh the price text
        PremiumBuyDiamondsEntity.PackagesItem[] packages = ((PremiumBuyDiamondsEntity) outer.model).packages;
        // Null packs are skipped, and a pack whose id has no details keeps its current display
        // price.
        for (PremiumBuyDiamondsEntity.PackagesItem localItem : packages) {
            if (localItem != null) {
                String sku = localItem.getId();
                ProductDetails details = productDetails.get(sku);
                if (details != null) {
                    localItem.setDisplayPrice(details.getPrice());
                }
            }
        }
        outer.adapter4.notifyDataSetChanged();
    }

    @Override
    public void onInventoryError(String errorMessage) {
        ConfigurableDialog inventoryError = DialogFactory
                .createErrorTextDialog(errorMessage);
        inventoryError.addCloseListener(new ErrorDialogListener(outer));
        // Shown through the callback-safe fragment manager, the same one the not-available dialog
        // uses.
        inventoryError.show(outer.mCallbackSafeFragmentManager, "error_dialog");
    }

    @Override
    public void onConsumeFinished() {
        outer.setLoading(false);
    }

    @Override
    public void onConsumeError(String errorMessage) {
        outer.setLoading(false);
    }
}
