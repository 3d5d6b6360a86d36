/*
 * Receives the billing results for one product id and writes them back into a LorleZoGeneralTab. A
 * successful inventory query stores the product's real price on the tab and shows it in the tab's
 * price text. A failed query shows an error dialog whose dismissal is handed to a
 * DialogDismissHandler for the tab. Both consume outcomes clear the tab's loading state.
 */
package dorlanix

import app.barracks.DialogDismissHandler
import billing5.BillingProvider
import billing5.BillingService
import billing5.ProductInfo
import org.pelrirel.android.v6.dialog.DialogFactory

class BillingInventoryListener(private val productId: String, private val generalTab: LorleZoGeneralTab) : BillingService.QueryListener() {

    override fun onConsumeDone() {
        val lorleZoGeneralTab = this.generalTab
        // Success and failure both reset loading, so the tab leaves its loading state whichever
        // result arrives.
        LorleZoGeneralTab.resetLoading(lorleZoGeneralTab)
    }

    override fun onConsumeFailed(errorMessage: String) {
        val lorleZoGeneralTab = this.generalTab
        LorleZoGeneralTab.resetLoading(lorleZoGeneralTab)
    }

    override fun onQueryInventoryDone(productDetails: Map<String, ProductInfo>) {
        // If the product id is missing from the results, nothing changes and the price text keeps
        // its old value.
        val productInfo = productDetails[this.productId]
        if (productInfo != null) {
            val realPrice = BillingProvider.getRealPrice(productInfo)
            val lorleZoGeneralTab = this.generalTab
            lorleZoGeneralTab.realPrice = realPrice
            val realPrice2 = lorleZoGeneralTab.realPrice
            // The price is formatted to two decimals with the default locale, and the currency is
            // appended with no separator. For example, 4.5 and "USD" become "4.50USD".
            val format = String.format("%.2f", realPrice2?.value)
            val priceText = lorleZoGeneralTab.priceText
            if (priceText != null) {
                val realPrice3 = lorleZoGeneralTab.realPrice
                priceText.setText(format + realPrice3?.currency)
            }
        }
    }

    override fun onQueryInventoryFailed(errorMessage: String) {
        val createMessageDialog = DialogFactory.createMessageDialog(errorMessage)
        val lorleZoGeneralTab = this.generalTab
        createMessageDialog.addDismissListener(DialogDismissHandler(1, lorleZoGeneralTab))
        createMessageDialog.show(lorleZoGeneralTab.getSafeFragmentManager(), "error_dialog")
    }
}
