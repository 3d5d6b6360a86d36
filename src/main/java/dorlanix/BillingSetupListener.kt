package dorlanix

import billing5.BillingService
import org.pelrirel.android.v6.PelriRelV6App
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoGeneralTabEntity
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoPackage

class BillingSetupListener(private val generalTab: LorleZoGeneralTab, private val inventoryListener: BillingInventoryListener) : BillingService.SetupListener {

    override fun onSetupDone() {
        val lorleZoGeneralTab = this.generalTab
        // With no billing helper on the tab, a successful setup does nothing: no query runs and no
        // dialog appears.
        val billingService2 = lorleZoGeneralTab.billingHelper
        if (billingService2 != null) {
            // The cast throws ClassCastException if the tab's model is some other entity type.
            val lorleZoGeneralTabEntity = lorleZoGeneralTab.model as LorleZoGeneralTabEntity
            val lorleZoPackage: LorleZoPackage? = lorleZoGeneralTabEntity.packageInfo
            // The query always gets a one-element list. If packageInfo is null, that element is
            // null.
            billingService2.queryInventory(listOf(lorleZoPackage?.packageId), true, this.inventoryListener)
        }
    }

    override fun onSetupFailed(str: String?) {
        val lorleZoGeneralTab = this.generalTab
        val title: String
        if (PelriRelV6App.sessionActive) {
            title = lorleZoGeneralTab.getStringRes(org.pelrirel.android.v6.R.string.title_alliance_premium)
        } else {
            title = lorleZoGeneralTab.getStringRes(org.pelrirel.android.v6.R.string.alliance_subscription)
        }
        // The title is picked by the same session flag used elsewhere, then
        // substituted into the message.
        val format = String.format(lorleZoGeneralTab.getStringRes(org.pelrirel.android.v6.R.string.buy_alliance_premium_not_available), title)
        val createMessageDialog = DialogFactory.createMessageDialog(format)
        createMessageDialog.addDismissListener(CloseDialogListener())
        createMessageDialog.show(lorleZoGeneralTab.getSafeFragmentManager(), "error_dialog")
    }
}
