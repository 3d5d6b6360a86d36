/*
 * Receives the store query result for the premium package and either shows a confirmation dialog
 * or starts the purchase at once. With a message, it formats the product price, stores the real
 * price as the view's selectedPrice and shows a DonateLorleZoDialog whose buttons go to
 * handleBuyClick. Without a message, it calls startPurchase directly. A failed query shows an
 * error dialog, and either consume outcome clears the view's loading state.
 */
package dorlanix

import android.os.Bundle
import androidx.concurrent.futures.ConcatAndColorHelpers
import billing5.BillingProvider
import billing5.BillingService
import billing5.ProductInfo
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.DialogFactory
import app.services.EventRowMapper

class DonatePurchaseCallback(val message: String?, val owner: LorleZoDonateTabView, val userId: String?) :
    BillingService.QueryListener() {
    override fun onQueryInventoryDone(productDetails: Map<String, ProductInfo>) {
        val intention = userId
        val view = owner
        val message1 = message
        if (message1 != null) {
            val productInfo = productDetails[view.premiumPackage?.packageId]
            // A product missing from the result leaves selectedPrice unchanged and shows an empty
            // price. Otherwise the value is formatted to two decimals, so 4.5 becomes 4.50, and is
            // passed with the currency to ConcatAndColorHelpers.concat.
            val price = if (productInfo != null) {
                val realPrice = BillingProvider.getRealPrice(productInfo)
                view.selectedPrice = realPrice
                val amount = EventRowMapper.formatWith(arrayOf<Any?>(realPrice?.value), 1, "%.2f", "format(...)")
                ConcatAndColorHelpers.concat(amount, view.selectedPrice?.currency)
            } else ""

            val bundle = Bundle()
            bundle.putInt("layout_r_id_scrollable", R.layout.donate_alliance_premium_dialog)
            bundle.putInt("title_txt_id", R.string.purchase)
            bundle.putString("message", message1)
            bundle.putString("price", price)
            // The buy button starts the purchase for the member (LorleZoDonateTabView.handleBuyClick).
            val dialog = DialogFactory.createDialog(DonateLorleZoDialog::class.java, bundle) { d, _, which ->
                LorleZoDonateTabView.handleBuyClick(view, intention, d, which)
            }
            dialog.addDismissListener(ActionDialogListener(0, view))
            val fragmentManager = view.fragmentManager
            // Without a fragment manager, no dialog is shown and nothing is bought.
            if (fragmentManager != null) {
                dialog.show(fragmentManager, "DonateLorleZoDialog")
            }
        } else {
            LorleZoDonateTabView.startPurchase(view, intention)
        }
    }

    override fun onQueryInventoryFailed(errorMessage: String) {
        LorleZoDonateTabView.showErrorDialog(owner, errorMessage)
    }

    override fun onConsumeDone() {
        LorleZoDonateTabView.clearLoading(owner)
    }

    override fun onConsumeFailed(errorMessage: String) {
        LorleZoDonateTabView.clearLoading(owner)
    }
}
