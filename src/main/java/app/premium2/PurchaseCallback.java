/*
 * Receives billing events for the diamond shop screen and turns them into screen updates and
 * tracker events. A success passes through two steps: onPurchaseSuccess reports SKU, revenue and
 * currency, and onPurchaseDone sends PurchaseSuccess, clears disposeOnDestroy and empties the
 * screen on the UI thread. Both consume outcomes dispose the billing helper. A cancel restores the
 * layout and tab. A failure shows the billing message in a notice dialog, and its dismissal goes
 * to PurchaseCancelDismissListener.
 */
package app.premium2;

import android.app.Activity;

import java.util.HashMap;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;
import app.tracking.AppsFlyerTracker;

public final class PurchaseCallback implements BillingService.PurchaseListener {
    public final PremiumBuyDiamondsView fragment;

    public PurchaseCallback(PremiumBuyDiamondsView premiumBuyDiamondsView) {
        this.fragment = premiumBuyDiamondsView;
    }

    @Override
    public final void onConsumeDone() {
        this.fragment.billingHelper.dispose(null);
    }

    @Override
    public final void onConsumeFailed(String str) {
        // Handled exactly like onConsumeDone: the helper is disposed either way, and the failure
        // text is not used.
        this.fragment.billingHelper.dispose(null);
    }

    @Override
    public final void onPurchaseCancelled() {
        AbstractView abstractView = this.fragment;
        // Re-enables the layout and reruns onTabStarted without showing any message.
        abstractView.enableLayout();
        abstractView.onTabStarted();
    }

    @Override
    public final void onPurchaseDone() {
        PremiumBuyDiamondsView premiumBuyDiamondsView = this.fragment;
        premiumBuyDiamondsView.disposeOnDestroy = false;
        AppsFlyerTracker.trackEvent("PurchaseSuccess", null);
        Activity activity = premiumBuyDiamondsView.getActivity();
        // A detached fragment has no activity, and then the UI step is skipped. The UI step
        // clears the screen's content, as the twin PurchaseCallbackListener does.
        if (activity != null) {
            activity.runOnUiThread(premiumBuyDiamondsView::showEmpty);
        }
    }

    @Override
    public final void onPurchaseFailed(String str) {
        PremiumBuyDiamondsView premiumBuyDiamondsView = this.fragment;
        // The failure text from billing is shown as-is as the dialog message, with no title.
        BaseDialog createMessageOnlyDialog = DialogFactory.createMessageOnlyDialog(DialogScreen.DialogType.NOTICE, str, null);
        createMessageOnlyDialog.addDismissListener(new PurchaseCancelDismissListener(premiumBuyDiamondsView));
        createMessageOnlyDialog.show(premiumBuyDiamondsView.mCallbackSafeFragmentManager, "error_dialog");
    }

    @Override
    public final void onPurchaseSuccess(ProductInfo productDetails2) {
        // Revenue and currency come from the product's real price, not from the SKU. They are sent
        // with the SKU in one purchase_io event under the keys af_content_id, af_revenue and
        // af_currency.
        PremiumMainAsyncService.RealPrice realPrice = BillingProvider.getRealPrice(productDetails2);
        HashMap hashMap = new HashMap();
        hashMap.put("af_content_id", productDetails2.getSku());
        if (AppsFlyerTracker.analyticsEnabled) {
        }
        hashMap.put("af_revenue", realPrice.getValue());
        hashMap.put("af_currency", realPrice.getCurrency());
        AppsFlyerTracker.trackEvent("purchase_io", hashMap);
    }
}
