/*
 * Shows the holdings threatened by barbarians as a list built from the fragment's model, with a
 * text showing the attack strength. The base list calls loadItems for the rows and bindItem for
 * each row, and bindItem keeps a ViewHolder in the row's tag so the child lookups happen once per
 * row view. onHeaderInflated stores the attack strength TextView, and onRefreshUi writes it from
 * the model. Tapping a holding turns off item clicks and asks the village async service to load
 * that holding, with the result going to the controller's callback. onViewShown and applyParams
 * turn item clicks back on.
 */
package app.barbarian

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.pelrirel.android.v6.PelriRelV6App
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianThreatEntity
import org.pelrirel.android.v6.mvc.entity.barbarians.HoldingThreatData
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.view.BaseListFragment
import org.pelrirel.android.v6.util.ArmyBackgrounds
import org.pelrirel.android.v6.util.LocaleManager
import app.village.BarbarianThreatController
import app.village.VillageServiceCallback

class BarbarianThreatView : BaseListFragment() {


    /**
     * Assigned in onHeaderInflated and null until then, so onRefreshUi writes nothing before the
     * header is inflated.
     */
    var attackStrengthText: TextView? = null

    override fun onRefreshUi() {
        super.onRefreshUi()

        val entity = model as BarbarianThreatEntity?
        val footerText = getString(R.string.barbarian_threat_footer_message, entity?.getAttackStrength().toString())
        // The "%s%%" pattern adds a literal percent sign after the footer text, e.g. "Strength 40"
        // becomes "Strength 40%".
        attackStrengthText?.text = LocaleManager.formatLocalized("%s%%", footerText)
    }

    override fun shouldHandleBack(): Boolean {
        return false
    }

    override fun onViewShown() {
        super.onViewShown()
        // Turns item clicks back on after onHoldingClicked turned them off, so the list can be
        // tapped again when the view is shown.
        itemsEnabled = true
    }

    override fun onHoldingClicked(view: View?, position: Int, item: Any?) {
        val holding = item as HoldingThreatData?
        itemsEnabled = false
        if (holding != null) {
            val villageId = holding.getHoldingId()

            (controller as BarbarianThreatController?)?.let {
                // The holding id is converted to Int and the holding's data is loaded, with the
                // result passed through VillageServiceCallback to the controller's callback.
                AsyncServiceFactory.getVillageAsyncService(
                    VillageServiceCallback(it.callback)
                ).load(villageId.toInt(), 1)
            }

        }
    }



    override fun applyParams(params: Bundle) {
        // Set before super.applyParams, so items are already enabled when the base class applies
        // the parameters.
        itemsEnabled = true
        super.applyParams(params)
    }

    override fun getFooterLayoutRes(): Int {
        return R.layout.footer_barbarian_threat
    }

    override fun loadItems(): Array<Any>? {
        val entity = model as BarbarianThreatEntity?
        if (entity != null) {
            // Each holding becomes one row; with no model, null is returned for the base list to
            // handle.
            return entity.getHoldings()
        }
        return null
    }

    override fun getHeaderLayoutRes(): Int {
        return R.layout.list_header_barbarian_threat
    }

    override fun getLayoutResForViewType(viewType: Int): Int {
        return R.layout.list_item_barbarian_threat
    }

    override fun getTitle(): String {
        return getStringRes(R.string.view_title_barbarian_threat)
    }

    override fun bindItem(view: View?, position: Int, item: Any?) {
        val holding = item as HoldingThreatData?
        val holder: BarbarianThreatView.ViewHolder

        // A new row view has no tag, so its ViewHolder is built and stored there; a reused row
        // view takes its holder from the tag.
        if (view?.tag == null) {
            holder = BarbarianThreatView.ViewHolder()
            holder.holdingNumberText = view?.findViewById(R.id.barbarian_threat_holding_number)
            holder.badgeImage = view?.findViewById(R.id.barbarian_threat_badge)
            holder.levelMessageText = view?.findViewById(R.id.barbarian_threat_level_message)
            view?.tag = holder
        } else {
            holder = view.tag as BarbarianThreatView.ViewHolder
        }

        val tv = holder.holdingNumberText
        tv?.text = holding?.getHoldingNumber().toString()

        // A null holding falls back to type 0 for the icon lookup.
        val r = ArmyBackgrounds.getTypeIcon(holding?.getType() ?: 0)
        // In right-to-left layouts the type icon goes on the right of the holding number,
        // otherwise on the left.
        if (LocaleManager.isRtl) {
            tv?.setCompoundDrawablesWithIntrinsicBounds(0, 0, r, 0)
        } else {
            tv?.setCompoundDrawablesWithIntrinsicBounds(r, 0, 0, 0)
        }

        val badge = holder.badgeImage

        // Each known threat level picks a helmet colour; any other level gives 0, which leaves the
        // badge with no image.
        val badgeRes = when (holding?.getThreatLevel()!!) {
            "high" -> R.drawable.barbarian_helmet_red
            "medium" -> R.drawable.barbarian_helmet_yellow
            "low" -> R.drawable.barbarian_helmet_green
            else -> 0
        }
        badge?.setImageResource(badgeRes)

        val levelMessage = holder.levelMessageText
        val levelMessageId = when (holding?.getThreatLevel()) {
            "high" -> R.string.barbarian_threat_level_high
            "medium" -> R.string.barbarian_threat_level_medium
            "low" -> R.string.barbarian_threat_level_low
            else -> 0
        }
        // An unknown level has no string resource, so the raw level text is shown as it is, e.g.
        // "extreme" appears unchanged.
        if(levelMessageId != 0) {
            levelMessage?.setText(levelMessageId)
        } else {
            levelMessage?.text = holding?.getThreatLevel()
        }

        // The row of the current village gets a transparent gold background; every other row's
        // background is reset to 0, which clears a highlight left on a reused row view.
        holding?.let {
            val villageId = PelriRelV6App.currentVillageId
            val threatVillageId = Integer.valueOf(it.getHoldingId())
            if (villageId != threatVillageId) {
                view?.setBackgroundResource(0)
            } else {
                val bgColor = ContextCompat.getColor(requireContext(), R.color.BackgroundTransparentGold)
                view?.setBackgroundColor(bgColor)
            }
        }
    }

    override fun onHeaderInflated(rootView: View) {
        attackStrengthText = rootView.findViewById(R.id.barbarian_threat_attack_strength)
    }


    /**
     * Holds the three child views of a row; bindItem creates it once per row view and keeps it in
     * the view's tag.
     */
    class ViewHolder {
        var holdingNumberText: TextView? = null
        var badgeImage: ImageView? = null
        var levelMessageText: TextView? = null
    }
}
