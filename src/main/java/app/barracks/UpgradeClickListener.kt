/*
 * Click handler for the upgrade button of BarracksUpgradeUnitView. It reads the slider amount and
 * then sends the upgrade, asks for confirmation first or shows an error, depending on the amount
 * and isSliderWithinMax.
 */
package app.barracks

import android.view.View
import androidx.fragment.app.FragmentManager
import app.barracks2.BarracksUpgradeController
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.dialog.MessageDialog
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity

class UpgradeClickListener(private val owner: BarracksUpgradeUnitView) : View.OnClickListener {
    override fun onClick(v: View) {
        if (owner.model == null) {
            return
        }
        val upgradeAmount = owner.slider?.getValue() ?: 0
        // An amount of 0, which is also what a missing slider gives, shows the hire error message
        // instead.
        if (upgradeAmount > 0) {
            if (owner.isSliderWithinMax) {
                owner.upgradeUnits(upgradeAmount)
            } else { // must show alert message to inform player upgrading from unit
                // groups with different level is not allowed
                val message: String = owner.getStringRes(R.string.barracks_upgrade_multiple_groups_msg)
                val retryDialogHandler = RetryDialogHandler(owner, upgradeAmount)
                val dialog: MessageDialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.CONFIRMATION, null, message, retryDialogHandler)
                // The dialog is shown only when a fragment manager exists, but the dismiss handler
                // that closes the owner is attached in both cases.
                val fragmentManager: FragmentManager? = owner.getFragmentManager()
                if (fragmentManager != null) {
                    dialog.show(fragmentManager, "TAG")
                }
                dialog.addDismissListener(DismissCloseHandler(owner))
            }
        } else {
            owner.showErrorAlert(owner.getStringRes(R.string.barracks_hire_error_message), null)
        }
    }
}
