/*
 * Receives the result of the inventory query SpecialOfferFragment2 runs for its sku. On success it
 * shows the store price, stores the real price on the model for the later purchase intention and
 * shows the footer. If the sku is missing from the result, it hides the footer instead; either way
 * it then ends loading. A failed query shows an error dialog whose dismissal goes to
 * SpecialOfferErrorCancelListener.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers;

import java.util.Map;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.specialOffers.TutorialFirstOfferEntity;

import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;

public final class SpecialOfferInventoryListener2 extends BillingService.QueryListener {
    public final SpecialOfferFragment2 fragment;

    public SpecialOfferInventoryListener2(SpecialOfferFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQueryInventoryDone(Map<String, ProductInfo> queryInventory) {
        try {
            // Only the first sku is looked up. onRefreshUi queries only when the list is not
            // empty.
            ProductInfo productInfo = queryInventory.get(fragment.skuList.get(0));
            if (productInfo != null) {
                fragment.priceView.setText(productInfo.getPrice());
                PremiumMainAsyncService.RealPrice realPrice = BillingProvider.getRealPrice(productInfo);
                // The price is stored only when a model exists, but the footer is shown either
                // way.
                if (SpecialOfferFragment2.getModel(fragment) != null) {
                    ((TutorialFirstOfferEntity) SpecialOfferFragment2.getModelCopy(fragment)).setRealPrice(realPrice);
                }
                fragment.showFooter();
            } else {
                fragment.hideFooter();
            }
            fragment.setLoading(false);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQueryInventoryFailed(String errorMessage) {
        // Loading is not turned off here, and the dismiss listener takes over after the dialog
        // closes.
        MessageDialog errorDialog = DialogFactory.createMessageDialog(errorMessage);
        errorDialog.addDismissListener(new SpecialOfferErrorCancelListener(fragment));
        errorDialog.show(fragment.getSafeFragmentManager(), "error_dialog");
    }

    @Override
    public void onConsumeDone() {
        fragment.setLoading(false);
    }

    @Override
    public void onConsumeFailed(String error) {
        fragment.setLoading(false);
    }
}
