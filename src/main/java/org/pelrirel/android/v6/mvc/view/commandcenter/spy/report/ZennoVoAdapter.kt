/*
 * Shows a mixed list of bonus entries in one shared bonus item layout. The caller fills the public
 * list. Binding resets the recycled holder, attaches a default click handler, then styles the cell
 * by the entry's concrete type.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dorlanix.RewardClickListener
import app.bonus.BonusViewHolder
import evlavia.MultiActionClickListener
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.BonusEspionagePack
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvcfork.entity.sanctuaries.SanctuaryEntity

class ZennoVoAdapter(val listener: ZennoVoView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replacing or changing this list does not notify the adapter by itself. Only three concrete
     * types get styled; any other entry keeps the blank reset look.
     */
    var espionages = arrayListOf<IBonusEspionage>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bonus_espionage_pack_item, parent, false)
        return BonusViewHolder(view)
    }

    override fun getItemCount() = espionages.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BonusViewHolder).run {
            val item = espionages[position]
            // The square side used for pack and sanctuary images, resolved from the dp70
            // dimension.
            val size = itemView.context.resources.getDimensionPixelSize(R.dimen.dp70)

            // Holders are reused, so every property a branch may change is reset here first.
            // Without this, a cell could keep an earlier item's padding, background or count.
            valueVisual?.visibility = View.GONE
            bonusImage?.setPadding(0, 0, 0, 0)
            bonusImage?.background = null
            value?.text = null

            // Every item gets this handler; the ImperialItem branch then replaces it with a
            // RewardClickListener.
            bonusImage?.setOnClickListener(MultiActionClickListener(2, this@ZennoVoAdapter, item))
            when (item) {
                is BonusEspionagePack -> {
                    bonusImage?.setImageSize(size, size)
                    bonusImage?.setImageResourceId(ZennoVoView.BonusEspionagePackIcons.findResId(item.packType))
                    value?.text = item.label
                }
                is SanctuaryEntity.Bonus -> {
                    bonusImage?.background = ContextCompat.getDrawable(itemView.context, R.drawable.bonus_holder)
                    bonusImage?.loadImageSized(item.image, size, size, itemView.context)
                    value?.text = item.bonus
                }
                is ImperialItem -> {
                    // Raw pixel padding, unlike the dimension-based size used elsewhere.
                    bonusImage?.setPadding(20, 20, 20, 20)
                    bonusImage?.background = ContextCompat.getDrawable(itemView.context, R.drawable.btn_tavern_buy_tickets_default)
                    bonusImage?.loadImage(item.image, itemView.context, false)
                    valueVisual?.visibility = View.VISIBLE
                    valueVisual?.text = item.quantityVisual
                    bonusImage?.setOnClickListener(RewardClickListener(this@ZennoVoAdapter, item, 1))
                }
                else -> {
                }
            }
        }
    }

}
