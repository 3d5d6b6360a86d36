/*
 * Binds a mixed list of bonus entries into one RecyclerView row layout, choosing each row's image,
 * background, title and subtitle by the runtime type of the entry. onCreateViewHolder always
 * inflates the same layout into a BonusPackViewHolder, and onBindViewHolder casts back to it, so
 * all rows share one view type. Image taps go to DialogClickListener, except for ImperialItem
 * rows, which use ItemClickListener.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.view.report.BonusEspionageListener
import app.view.report.BonusPackViewHolder
import app.view.report.DialogClickListener
import app.view.report.ItemClickListener
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.BonusEspionagePack
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvcfork.entity.sanctuaries.SanctuaryEntity

class BonusEspionageAdapter(val listener: BonusEspionageListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = ArrayList<IBonusEspionage>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast holds because onCreateViewHolder only ever returns BonusPackViewHolder; any
        // other holder would throw ClassCastException.
        val viewHolder = holder as BonusPackViewHolder
        val itemView = viewHolder.itemView
        val context = itemView.context
        // Pack and sanctuary bonus images load at this pixel size; ImperialItem images load with
        // 0, 0 instead.
        val padding = context.resources.getDimensionPixelSize(R.dimen.dp70)

        // Reset to gone on every bind because holders are recycled; only the ImperialItem branch
        // makes it visible again.
        viewHolder.subtitle.visibility = View.GONE

        // Set first as the default listener; the ImperialItem branch replaces it. An entry
        // matching no branch keeps this listener and whatever padding, background and image a
        // previous bind left.
        viewHolder.image.setOnClickListener(DialogClickListener(0, item, this))
        when (item) {
            is BonusEspionagePack -> {
                // Padding and background are set in every branch since a recycled view may still
                // carry an ImperialItem's padding and button background.
                viewHolder.image.setPadding(0, 0, 0, 0)
                viewHolder.image.background = null
                viewHolder.image.loadResource(
                    ZennoVoView.BonusEspionagePackIcons.iconFor(
                        item.type
                    ), padding, padding
                )
                viewHolder.title.text = item.title
            }
            is SanctuaryEntity.Bonus -> {
                viewHolder.image.setPadding(0, 0, 0, 0)
                viewHolder.image.background =
                    ContextCompat.getDrawable(context, R.drawable.bonus_holder)
                viewHolder.image.loadUrl(padding, padding, item.imageUrl)
                viewHolder.title.text = item.title
            }
            is ImperialItem -> {
                // These values are raw pixels, not dp.
                viewHolder.image.setPadding(20, 20, 20, 20)
                viewHolder.image.background =
                    ContextCompat.getDrawable(context, R.drawable.btn_tavern_buy_tickets_default)
                viewHolder.image.loadUrl(0, 0, item.iconUrl)
                viewHolder.subtitle.visibility = View.VISIBLE
                viewHolder.subtitle.text = item.badgeText
                viewHolder.image.setOnClickListener(
                    ItemClickListener(
                        0,
                        item, this
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bonus_espionage_pack_item, parent, false)
        return BonusPackViewHolder(view)
    }
}
