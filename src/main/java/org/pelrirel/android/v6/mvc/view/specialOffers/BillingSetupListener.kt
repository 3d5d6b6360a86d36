/*
 * Responds to the store connection that SpecialOfferFragment.onRefreshUi starts: on success it
 * queries inventory for the fragment's SKUs, and on failure it shows an error dialog, reveals the
 * footer and ends loading.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers

import billing5.BillingService
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.DialogFactory

class SpecialOfferBillingSetupListener(
    private val fragment: SpecialOfferFragment,
    private val inventoryListener: SpecialOfferInventoryListener
) : BillingService.SetupListener {

    override fun onSetupDone() {
        try {
            fragment.billingManager?.queryInventory(fragment.skuList, true, inventoryListener)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun onSetupFailed(errorMessage: String) {
        DialogFactory.createMessageDialog(R.string.premium_buy_diamonds_not_available).apply {
            addDismissListener(SpecialOfferCloseListener(fragment))
            show(fragment.safeFragmentManager, "error_dialog")
        }
        fragment.showFooter()
        fragment.setLoading(false)
    }
}
