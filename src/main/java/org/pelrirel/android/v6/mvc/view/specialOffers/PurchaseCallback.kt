/*
 * Relays BillingHelper purchase outcomes back into SpecialOfferView. Cancel, failure and
 * completion re-enable and reset the view, and success and completion log tracking events. After a
 * purchase completes, the consume callbacks dispose the view's billing helper instead of the view
 * doing so.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers

import java.util.HashMap
import org.pelrirel.android.v6.dialog.DialogFactory
import billing.BillingHelper
import billing.BillingUtils
import billing.ProductInfo
import app.tracking.AppsFlyerTracker

class PurchaseCallback(val fragment: SpecialOfferView) : BillingHelper.PurchaseListener {

    /**
     * Once onPurchaseDone has cleared shouldDispose, SpecialOfferView.onDestroy leaves the helper
     * alone. The helper is therefore disposed here, whether consumption worked or failed.
     */
    override fun onConsumeDone() {
        fragment.billingService?.dispose(null)
    }

    override fun onConsumeFailed(errorMessage: String) {
        fragment.billingService?.dispose(null)
    }

    override fun onPurchaseCancelled() {
        fragment.enableLayout()
        fragment.resetState()
    }

    override fun onPurchaseDone() {
        fragment.shouldDispose = false
        AppsFlyerTracker.logEvent("PurchaseSuccess", null)
        fragment.enableLayout()
        fragment.resetState()
        fragment.showEmpty()
    }

    override fun onPurchaseFailed(errorMessage: String) {
        with(fragment) {
            // PurchaseErrorListener is notified when the dialog is dismissed, and the layout is
            // unlocked right away.
            DialogFactory.fromMessage(errorMessage).also { error ->
                error.addDismissListener(PurchaseErrorListener(0, this@with))
                error.show(callbackFragmentManager, "error_dialog")
            }
            enableLayout()
            resetState()
        }
    }

    /**
     * Logs revenue from BillingUtils.getRealPrice, keyed by the product sku.
     */
    override fun onPurchaseSuccess(productDetails: ProductInfo) {
        val price = BillingUtils.getRealPrice(productDetails)
        val params: MutableMap<String, Any?> = HashMap()
        params["af_content_id"] = productDetails.sku
        params["af_revenue"] = price.amount
        params["af_currency"] = price.currency
        AppsFlyerTracker.logEvent("purchase_io", params)
    }
}
