/*
 * Receives the callbacks of a purchase started by SpecialOfferFragment's buy button. It re-enables
 * the fragment's layout after a cancel, failure or completion, and sends tracking events.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers

import billing5.BillingService
import java.util.HashMap
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService
import org.pelrirel.android.v6.dialog.DialogFactory
import app.tracking.AppsFlyerTracker
import billing5.BillingProvider
import billing5.ProductInfo

class PurchaseResultListener(private val fragment: SpecialOfferFragment) : BillingService.PurchaseListener {

    /**
     * Both consume outcomes dispose the billing service, which the fragment's onDestroy no longer
     * does once onPurchaseDone has cleared billingActive.
     */
    override fun onConsumeDone() {
        fragment.billingManager?.dispose(null)
    }

    override fun onConsumeFailed(errorMessage: String) {
        fragment.billingManager?.dispose(null)
    }

    override fun onPurchaseCancelled() {
        fragment.enableLayout()
        fragment.enableViewRoot()
    }

    override fun onPurchaseDone() {
        // Clearing billingActive stops the fragment's onDestroy from disposing the billing
        // service.
        fragment.billingActive = false
        AppsFlyerTracker.trackEvent("PurchaseSuccess", null)
        fragment.enableLayout()
        fragment.enableViewRoot()
        fragment.returnToDispatcher()
    }

    override fun onPurchaseFailed(errorMessage: String) {
        DialogFactory.createMessageDialog(errorMessage).apply {
            addDismissListener(SpecialOfferDismissListener(fragment))
            show(fragment.safeFragmentManager, "error_dialog")
        }
        fragment.enableLayout()
        fragment.enableViewRoot()
    }

    /**
     * Reports revenue using the SKU plus the value and currency that BillingProvider derives from
     * the product details.
     */
    override fun onPurchaseSuccess(productDetails: ProductInfo) {
        val realPrice: PremiumMainAsyncService.RealPrice = BillingProvider.getRealPrice(productDetails)
        val params = HashMap<String, Any>()
        params["af_content_id"] = productDetails.getSku()
        params["af_revenue"] = realPrice.getValue()
        params["af_currency"] = realPrice.getCurrency()
        AppsFlyerTracker.trackEvent("purchase_io", params)
    }

}
