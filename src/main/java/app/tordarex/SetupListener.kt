/*
 * Continues the billing flow once the client has finished setting up. Success queries the
 * inventory for the offer's package id through the given InventoryListener. Failure shows a fixed
 * dialog, shows the footer and clears the loading state.
 */
package app.tordarex

import app.util.CollectionUtils
import billing5.BillingService
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.DialogFactory

class SetupListener(private val view: ValdaRixView,
                    private val queryListener: InventoryListener)
    : BillingService.SetupListener {
    override fun onSetupDone() {
        try {
            view.billingClient?.queryInventory(CollectionUtils.listOf(view.valdaRixEntity?.offer?.packageId), true, queryListener)

        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun onSetupFailed(errorMessage: String) {
        // The provider's errorMessage is not shown, and the dialog always uses this string
        // resource.
        val messageDialog = DialogFactory.createMessageDialog(R.string.premium_buy_diamonds_not_available)
        messageDialog.addDismissListener(ItemDialogDismissListener(view))
        messageDialog.show(view.safeFragmentManager, "error_dialog")
        view.showFooter()
        view.setLoading(false)
    }
}
