/*
 * Handles clicks on item entries by casting its two arguments according to an integer type. The
 * result is an item detail dialog for an imperial item, forwarding an alliance bonus to the
 * bonuses fragment, or a long toast with a neutral icon. For the item dialog, the espionage view's
 * layout is disabled first, and a dismiss listener built around that same view is attached.
 */
package app.view.report

import android.view.View
import android.widget.Toast
import app.shop.ui.ItemDetailDialog
import view.widgets.Toaster
import holders.ToastItemViewHolder
import java.io.Serializable
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Bonus
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import dorlanix.LorleZoBonusesFragment
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.BonusEspionageAdapter
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoView

/**
 * definitionHolderType picks the casts. 0 expects an ImperialItem with a BonusEspionageAdapter. 1
 * expects a Bonus with an LorleZoBonusesFragment. Any other value expects a String with a
 * ToastItemViewHolder. A null definition fails the cast in every branch.
 */
class ItemClickListener(private val definitionHolderType: Int, private val definition: Serializable?, private val `object`: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (definitionHolderType) {
            LION_HEART -> openItemDialog(definition as ImperialItem)
            PARDON -> openAllianceBonusDialog(definition as Bonus)
            else -> {
                (`object` as ToastItemViewHolder).apply {
                    // The toast takes its context from the holder's itemView and uses the
                    // definition string as its text.
                    Toaster.showToastWithIcon(itemView.context,
                            R.drawable.img_system_messages_neutral, definition as String,
                            Toast.LENGTH_LONG)
                }
            }
        }
    }

    private fun openItemDialog(definition: ImperialItem) {
        val zennoVoView = (`object` as BonusEspionageAdapter).listener as ZennoVoView
        // This runs before the dialog is shown; the dismiss listener added below is given the same
        // view.
        zennoVoView.disableLayout()
        ItemDetailDialog.newInstance(definition, 0).apply {
            hideCount = true
            addDismissListener(ItemDialogDismissListener(zennoVoView))
            show(zennoVoView.parentFragmentManager, "items_dialog")
        }
    }

    /**
     * No dialog opens here; the fragment's onBonusSelected decides what happens with the bonus.
     */
    private fun openAllianceBonusDialog(bonus: Bonus) {
        (`object` as LorleZoBonusesFragment).onBonusSelected(bonus)
    }

    companion object {
        /**
         * Values of definitionHolderType; any other value takes the toast branch.
         */
        private const val LION_HEART = 0
        private const val PARDON = 1
    }
}
