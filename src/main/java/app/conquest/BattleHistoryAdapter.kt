/*
 * Binds each battle-history entry to a row inflated from the history item layout, using the items
 * list that the fragment replaces or appends to. A won battle shows its four resource amounts and
 * hides the defeat label. A lost one hides the resource block and shows the loser string instead.
 * Every row also gets a click listener holding this adapter and its entry, and rows alternate
 * between two background colours by position.
 */
package app.conquest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.dorviDex.BattleHistoryItem
import org.pelrirel.android.v6.util.NumberUtils

class BattleHistoryAdapter(val listener: BattleHistoryFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Held as an ArrayList so that appended pages can be added in place.
     * BattleHistoryScrollListener also compares this list's identity and size to decide whether a
     * request is still pending.
     */
    var items: ArrayList<BattleHistoryItem> = ArrayList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.caves_of_conquest_battle_history_item, parent, false
        )
        return ItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns an ItemViewHolder, so this cast holds for every
        // row.
        val itemViewHolder = holder as ItemViewHolder
        val item = items[position]

        itemViewHolder.itemView.findViewById<TextView>(R.id.date)?.text = item.date

        val defeatedTV = itemViewHolder.itemView.findViewById<TextView>(R.id.defeated_tv)
        val resourcesLayout = itemViewHolder.itemView
            .findViewById<ConstraintLayout>(R.id.resources_layout)

        val won = item.isWinner
        if (won) {
            defeatedTV?.visibility = View.GONE

            // Each missing amount is formatted as 0 rather than left blank.
            item.resources?.let {
                resourcesLayout?.findViewById<TextView>(R.id.wood)?.text =
                    NumberUtils.formatAbbreviated(it.wood ?: 0)
                resourcesLayout?.findViewById<TextView>(R.id.iron)?.text =
                    NumberUtils.formatAbbreviated(it.iron ?: 0)
                resourcesLayout?.findViewById<TextView>(R.id.stone)?.text =
                    NumberUtils.formatAbbreviated(it.stone ?: 0)
                resourcesLayout?.findViewById<TextView>(R.id.gold)?.text =
                    NumberUtils.formatAbbreviated(it.gold ?: 0)
            }
            resourcesLayout?.visibility = View.VISIBLE
        } else {
            resourcesLayout?.visibility = View.GONE
            defeatedTV?.text = itemViewHolder.itemView.context.resources
                .getString(R.string.politics_loser)
            defeatedTV?.visibility = View.VISIBLE
        }

        itemViewHolder.itemView.setOnClickListener(
            BattleHistoryClickListener(this, item)
        )

        // Odd positions get the light colour and even ones the dark, so position 0 is dark and
        // position 1 is light.
        val resourceId = if (position % 2 != 0) {
            R.color.RankingLigthBackground
        } else {
            R.color.RankingDarkBackground
        }
        androidx.concurrent.futures.ConcatAndColorHelpers.setBackgroundColorRes(resourceId, itemViewHolder.itemView)
    }

}
