/*
 * Receives billing query results for one SpecialOfferFragment and fills in its offer prices. After
 * a successful inventory query it sets the current price, stores the real price on the fragment's
 * model, shows or hides the footer and fills in the old price when one is available. It then
 * clears loading and starts the price animation. A failed query shows an error dialog, and both
 * consume callbacks only clear loading.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers

import android.widget.FrameLayout
import billing5.BillingService
import billing5.BillingProvider
import billing5.ProductInfo
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService
import org.pelrirel.android.v6.mvc.entity.specialOffers.SpecialOfferEntity
import org.pelrirel.android.v6.util.ViewUtils2

class SpecialOfferInventoryListener(private val specialOfferFragment: SpecialOfferFragment) :
    BillingService.QueryListener() {

    override fun onQueryInventoryDone(productDetails: Map<String, ProductInfo>) {
        val fragment = this.specialOfferFragment
        // An IllegalStateException in this block is only printed, so every step after the throw,
        // including clearing loading, is skipped.
        try {
            // The model must be non-null here; !! throws a NullPointerException, which the catch
            // below does not handle.
            val productInfo = productDetails[SpecialOfferFragment.getSpecialOfferModel(fragment)!!.getProductId()]
            if (productInfo != null) {
                val price = productInfo.price
                fragment.priceView.text = price
                val realPrice: PremiumMainAsyncService.RealPrice = BillingProvider.getRealPrice(productInfo)
                if (SpecialOfferFragment.getSpecialOfferModel(fragment) != null) {
                    SpecialOfferFragment.getSpecialOfferModel(fragment)!!.setRealPrice(realPrice)
                }
                fragment.showFooter()
            } else {
                // The footer is hidden when no product info matches the offer's product id.
                fragment.hideFooter()
            }
            val oldProductId = SpecialOfferFragment.getSpecialOfferModel(fragment)!!.getOldProductId()
            // The old price is optional; with no old id, or no product matching it, the old price
            // view keeps its current text.
            if (oldProductId != null) {
                val productInfo2 = productDetails[oldProductId]
                if (productInfo2 != null) {
                    val price2 = productInfo2.price
                    fragment.oldPriceView.text = price2
                }
            }
            fragment.setLoading(false)
            // If the fragment has no view, the animation is skipped.
            if (fragment.view != null) {
                val oldPriceLayout = fragment.view!!.findViewById<FrameLayout>(R.id.old_price_layout)
                if (oldPriceLayout != null) {
                    // The animation waits until the width and height of the old-price layout are
                    // known, then receives both values.
                    ViewUtils2.whenSizeKnown(oldPriceLayout) {w, h ->
                        SpecialOfferFragment.playPriceAnimations(fragment, oldPriceLayout, w, h)
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun onQueryInventoryFailed(errorMessage: String) {
        val errorDialog = DialogFactory.createMessageDialog(errorMessage)
        // SpecialOfferDismissListener handles the dismissal of the error dialog for this fragment.
        errorDialog.addDismissListener(SpecialOfferDismissListener(specialOfferFragment))
        errorDialog.show(specialOfferFragment.safeFragmentManager, "error_dialog")
    }

    override fun onConsumeDone() {
        specialOfferFragment.setLoading(false)
    }

    /**
     * The message is ignored; the only effect is clearing the loading state.
     */
    override fun onConsumeFailed(errorMessage: String) {
        specialOfferFragment.setLoading(false)
    }
}
