/*
 * Applies a billing inventory result to the offer fragment. The first SKU's product fills the
 * footer price text, its real price is stored on the model and the footer is shown; if there is no
 * product, the footer is hidden. A failed query opens an error dialog that re-enables the layout
 * when dismissed, and consume callbacks only stop the refresh indicator.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers;

import java.util.Map;

import payments.BillingHelper;
import payments.BillingManager;
import payments.StoreProduct;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.specialOffers.TutorialFirstOfferEntity;

public final class InventoryQueryListener extends BillingManager.BillingInventoryListener {

    public final TutorialFirstOfferFragment fragment;

    public InventoryQueryListener(TutorialFirstOfferFragment view) {
        fragment = view;
    }

    @Override
    public void onQueryInventoryDone(Map<String, StoreProduct> details) {
        try {
            // The SKU list must hold at least one entry; onRefreshUi starts a query only when it
            // does, and only the first entry is looked up.
            final StoreProduct product = details.get(fragment.skus.get(0));
            if (product != null) {
                fragment.priceView.setText(product.getPrice());
                final PremiumMainAsyncService.RealPrice realPrice = BillingHelper.getRealPrice(product);
                // The check and the cast both go through the fragment's static accessors, which
                // return the same model object.
                if (TutorialFirstOfferFragment.getPurchaseModel(fragment) != null) {
                    ((TutorialFirstOfferEntity) TutorialFirstOfferFragment.getInventoryModel(fragment)).setRealPrice(realPrice);
                }
                fragment.showFooter();
            } else {
                fragment.hideFooter();
            }
            // Runs whether or not a product was found, ending the refresh that onRefreshUi turned
            // on before the query.
            fragment.setRefreshing(false);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQueryInventoryFailed(String error) {
        BaseDialog errorDialog = DialogFactory.createErrorMessageDialog(error);
        errorDialog.addDismissListener(new PurchaseErrorDismissListener(fragment));
        errorDialog.show(fragment.getCallbackFragmentManager(), "error_dialog");
    }

    @Override
    public void onConsumeDone() {
        fragment.setRefreshing(false);
    }

    @Override
    public void onConsumeFailed(String error) {
        fragment.setRefreshing(false);
    }
}
