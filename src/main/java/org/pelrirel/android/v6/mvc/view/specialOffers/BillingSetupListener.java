/*
 * Reacts to the end of billing setup for the offer fragment. On success it queries inventory for
 * the fragment's SKUs and hands the result to the given inventory listener. On failure it shows an
 * error dialog, and dismissing that dialog puts the fragment in its empty state.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers;

import payments.BillingManager;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

public final class BillingSetupListener implements BillingManager.SetupListener {

    public final TutorialFirstOfferFragment fragment;
    public final BillingManager.BillingInventoryListener queryCallback;

    public BillingSetupListener(TutorialFirstOfferFragment view, InventoryQueryListener listener) {
        fragment = view;
        queryCallback = listener;
    }

    @Override
    public void onSetupDone() {
        try {
            // An IllegalStateException from the query is printed and otherwise ignored.
            fragment.billing.queryInventory(fragment.skus, true, queryCallback);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetupFailed(String error) {
        BaseDialog errorDialog = DialogFactory.createErrorDialog(R.string.premium_buy_diamonds_not_available);
        errorDialog.addDismissListener(new SetupErrorDismissListener(fragment));
        errorDialog.show(fragment.getCallbackFragmentManager(), "error_dialog");
    }
}
