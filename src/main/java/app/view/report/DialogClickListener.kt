/*
 * Turns a click into one of three actions, chosen by an integer type: an information dialog for an
 * espionage bonus, a titled dialog showing a plain string, or passing a battle history item's id
 * to an adapter's listener. Both constructor arguments are stored as general types and cast only
 * inside onClick, so the caller must pass a matching pair. The espionage branch also resets the
 * owning view's state and re-enables its layout once the dialog is shown.
 */
package app.view.report

import android.view.View
import app.conquest.BattleHistoryAdapter
import dorlanix.LorleZoBonusesFragment
import java.io.Serializable
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.mvc.entity.dorviDex.BattleHistoryItem
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.BonusEspionagePack
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.BonusEspionageAdapter
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.IBonusEspionage
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoView
import org.pelrirel.android.v6.mvcfork.entity.sanctuaries.SanctuaryEntity

/**
 * descriptionHolderType fixes how both arguments are cast. 0 pairs an IBonusEspionage with a
 * BonusEspionageAdapter. 1 pairs a String with an LorleZoBonusesFragment. Any other value
 * pairs a BattleHistoryItem with a BattleHistoryAdapter. A mismatched pair throws
 * ClassCastException only when the view is clicked.
 */
class DialogClickListener(private val descriptionHolderType: Int, private val description: Serializable, private val `object`: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (descriptionHolderType) {
            PUMPING -> openDialog()
            PARDON -> {
                val castedObject = `object` as LorleZoBonusesFragment
                // The fragment supplies both the default title and the fragment manager, and the
                // description string is shown unchanged as the message.
                DialogFactory.createTitledDialog(DialogScreen.DialogType.NONE, castedObject.getString(R.string.dialog_title_default), description as String, null).show(castedObject.callbackFragmentManager, "info")
            }
            else -> {
                val castedObject = `object` as BattleHistoryAdapter
                val item = description as BattleHistoryItem
                // No dialog opens in this branch; the adapter's listener receives only the item's
                // id.
                castedObject.listener.requestRalleNex(item.getId())
            }
        }
    }

    private fun openDialog() {
        val castedObject = `object` as BonusEspionageAdapter
        val castedDescription = description as IBonusEspionage
        val zennoVoView = castedObject.listener as ZennoVoView
        val title: String
        // Only three IBonusEspionage kinds supply text; any other implementation yields an empty
        // message, and the dialog still opens.
        val message = when (castedDescription) {
            is BonusEspionagePack -> castedDescription.getInfoText()
            is SanctuaryEntity.Bonus -> castedDescription.getInfoText()
            is ImperialItem -> castedDescription.description
            else -> ""
        }
        title = zennoVoView.getStringRes(R.string.information)
        DialogFactory.createTitledDialog(DialogScreen.DialogType.NONE, title, message, null).show(
                zennoVoView.parentFragmentManager, "Info")
        // These calls run right after show is called, not when the dialog is dismissed.
        zennoVoView.resetState()
        zennoVoView.enableLayout()
    }

    companion object {
        /**
         * Values of descriptionHolderType; any other value takes the battle history branch.
         */
        private const val PUMPING = 0
        private const val PARDON = 1
    }

}
