/*
 * Handles the purchase callbacks for the special-offer screen. A finished purchase clears the
 * screen's billing flag, tracks a success event and returns to the dispatcher. A reported success
 * tracks revenue with its SKU and currency. Cancelling re-enables the layout, a failure shows an
 * error dialog, and either consume result disposes the screen's billing helper.
 */
package premium.offer;

import java.util.HashMap;

import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;

import app.tracking.AppsFlyerTracker;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;

public final class PurchaseListener2 implements BillingService.PurchaseListener {

    public final SpecialOfferView screen;

    public PurchaseListener2(SpecialOfferView screen) {
        this.screen = screen;
    }

    @Override
    public final void onPurchaseDone() {
        screen.billingActive = false;
        AppsFlyerTracker.trackEvent("PurchaseSuccess", null);
        screen.returnToDispatcher();
    }

    @Override
    public final void onPurchaseFailed(String error) {
        MessageDialog messageDialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.ERROR, error, null);
        // The dismiss listener is attached before show, so it is already in place whenever the
        // user closes the dialog.
        messageDialog.addDismissListener(new ErrorDismissListener(screen));
        messageDialog.show(screen.getSafeFragmentManager(), "error_dialog");
    }

    @Override
    public final void onPurchaseSuccess(ProductInfo productInfo) {
        // Revenue and currency come from the same price conversion the inventory listener stores
        // in the model, so the tracked amount matches the stored price.
        PremiumMainAsyncService.RealPrice realPrice = BillingProvider.getRealPrice(productInfo);
        HashMap eventValues = new HashMap<>();
        eventValues.put("af_content_id", productInfo.getSku());
        eventValues.put("af_revenue", realPrice.getValue());
        eventValues.put("af_currency", realPrice.getCurrency());
        AppsFlyerTracker.trackEvent("purchase_io", eventValues);
    }

    @Override
    public final void onPurchaseCancelled() {
        screen.enableLayout();
    }

    @Override
    public final void onConsumeDone() {
        screen.billingHelper.dispose(null);
    }

    @Override
    public final void onConsumeFailed(String error) {
        screen.billingHelper.dispose(null);
    }
}
