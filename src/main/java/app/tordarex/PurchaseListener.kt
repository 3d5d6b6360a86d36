/*
 * Handles each step of a purchase started from ValdaRixView. A successful charge is reported as a
 * revenue event, and completion shows a toast and returns to the dispatcher. A failure opens a
 * message dialog, and a cancellation re-enables the screen. Consume results, whether they succeed
 * or fail, both dispose the billing client.
 */
package app.tordarex

import billing5.BillingProvider
import billing5.BillingService
import billing5.ProductInfo
import app.tracking.AppsFlyerTracker
import android.widget.Toast
import app.ui.widget.Toasts
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.DialogFactory

class PurchaseListener(private val view: ValdaRixView) : BillingService.PurchaseListener {

    override fun onPurchaseSuccess(productDetails: ProductInfo) {
        // The event's revenue and currency both come from this real price, not from the price text
        // shown in the list.
        val realPrice = BillingProvider.getRealPrice(productDetails)
        val map = HashMap<String, Any>()
        map["af_content_id"] = productDetails.sku
        map["af_revenue"] = realPrice.value
        map["af_currency"] = realPrice.currency
        AppsFlyerTracker.trackEvent("purchase_io", map)
    }

    override fun onPurchaseDone() {
        AppsFlyerTracker.trackEvent("PurchaseSuccess", null)

        // Throws if activity is null at this point.
        val activity = view.activity!!
        Toasts.showToast(activity, activity.resources.getText(R.string.era_pass_success_purchased), Toast.LENGTH_SHORT)

        view.returnToDispatcher()
    }

    override fun onPurchaseFailed(errorMessage: String) {
        val messageDialog = DialogFactory.createMessageDialog(errorMessage)
        messageDialog.addDismissListener(LifecycleCallback(view))
        messageDialog.show(view.safeFragmentManager, "error_dialog")
    }

    override fun onPurchaseCancelled() {
        view.enableLayout()
        view.enableViewRoot()
    }

    override fun onConsumeDone() {
        view.billingClient?.dispose(null)
    }

    override fun onConsumeFailed(errorMessage: String) {
        view.billingClient?.dispose(null)
    }
}
