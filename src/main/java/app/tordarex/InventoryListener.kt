/*
 * Receives the result of an inventory query for one sku and shows it on a ValdaRixView. A found
 * product puts its price into the adapter's first row, stores the real price on the offer and
 * shows the footer. A missing product hides the footer. A failed query opens a message dialog, and
 * consume results only end the loading state.
 */
package app.tordarex

import billing5.BillingService
import billing5.ProductInfo
import org.pelrirel.android.v6.dialog.DialogFactory
import billing5.BillingProvider

class InventoryListener(private val sku: String?, private val view: ValdaRixView) : BillingService.QueryListener() {

    override fun onQueryInventoryDone(productDetails: Map<String, ProductInfo>) {
        try {
            // sku may be null, and a map with no entry for it takes the hide-footer branch.
            val skuDetails = productDetails.get(sku)
            if (skuDetails != null) {
                (view.valdaRixAdapter).priceText = skuDetails.price
                view.valdaRixAdapter.notifyItemChanged(0)

                val realPrice = BillingProvider.getRealPrice(skuDetails)
                view.valdaRixEntity!!.offer.realPrice = realPrice
                view.showFooter()
            } else {
                view.hideFooter()
            }
            view.setLoading(false)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun onQueryInventoryFailed(errorMessage: String) {
        val messageDialog = DialogFactory.createMessageDialog(errorMessage)
        messageDialog.addDismissListener(LifecycleCallback(view))
        messageDialog.show(view.safeFragmentManager, "error_dialog")
    }

    override fun onConsumeDone() {
        view.setLoading(false)

    }

    override fun onConsumeFailed(errorMessage: String) {
        view.setLoading(false)
    }
}
