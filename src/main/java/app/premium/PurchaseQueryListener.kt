/*
 * Receives the results of the inventory query that DeferredDiamondsView starts and writes them
 * back to that view. On success it stores the package's real price and shows it as text; on
 * failure it shows the error in a message dialog whose dismissal is handled by CloseDialogListener
 * for the view. Both consume callbacks end the view's loading state.
 */
package app.premium

import billing5.BillingProvider
import billing5.BillingService
import billing5.ProductInfo
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.util.LocaleManager

class PurchaseQueryListener(
    val productId: String,
    val owner: DeferredDiamondsView
) : BillingService.QueryListener() {

    override fun onQueryInventoryDone(productDetails: Map<String, ProductInfo>) {
        // Only the entry for this listener's product id is used; if it is missing, realPrice and
        // the price text stay as they were.
        val product: ProductInfo? = productDetails[productId]

        if (product != null) {
            val price = BillingProvider.getRealPrice(product)
            owner.realPrice = price
            // The price shows with two decimals and its currency, e.g. 4.99 and "EUR" give "4.99
            // EUR".
            owner.priceText?.text = LocaleManager.formatLocalized(
                "%.2f %s", price?.value, price?.currency
            )
        }
    }

    override fun onQueryInventoryFailed(errorMessage: String) {
        val dialog = DialogFactory.createMessageDialog(errorMessage)
        dialog.addDismissListener(CloseDialogListener(owner))
        dialog.show(owner.safeFragmentManager, "error_dialog")
    }

    override fun onConsumeDone() {
        owner.finishLoading()
    }

    override fun onConsumeFailed(errorMessage: String) {
        owner.finishLoading()
    }
}
