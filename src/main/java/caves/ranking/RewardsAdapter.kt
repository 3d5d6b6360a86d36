/*
 * Binds each rank tier of a reward table to a row showing either a medal icon or a rank range,
 * plus a one-row grid of the rewards for that tier. Each bind assembles a fresh item list, with
 * income and diamonds built as local-image items ahead of the tier's own items, and hands it to a
 * new ItemsAdapter. The item count also places a guideline and sets the grid's span count,
 * mirrored for right-to-left layouts.
 */
package caves.ranking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.RTLGridLayoutManager
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexReward
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter
import org.pelrirel.android.v6.util.NumberUtils
import org.pelrirel.android.v6.util.StringFormatter

class RewardsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Tiers in display order, one row per entry; assigning a new array does not notify the adapter
     * by itself.
     */
    var rewards: Array<DorviDexReward> = arrayOf()

    override fun getItemCount(): Int {
        return rewards.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates RewardViewHolder.
        val rewardViewHolder = holder as RewardViewHolder
        val rewardItem = rewards[position]
        val minRank = rewardItem.minRank
        val maxRank = rewardItem.maxRank

        // A single-rank tier shows a medal: 1 is gold, 2 is silver, and any other rank such as 3
        // is bronze; a range such as 4 to 10 shows the text 4-10 instead.
        if (minRank == maxRank) {
            val iconRes = when (minRank) {
                1 -> R.drawable.reward_gold_small
                2 -> R.drawable.reward_silver_small
                else -> R.drawable.reward_bronze_small
            }
            rewardViewHolder.iconView.setImageResource(iconRes)
            rewardViewHolder.iconView.visibility = View.VISIBLE
            rewardViewHolder.rangeText.visibility = View.GONE
        } else {
            rewardViewHolder.iconView.visibility = View.GONE
            rewardViewHolder.rangeText.text = "$minRank-$maxRank"
            rewardViewHolder.rangeText.visibility = View.VISIBLE
        }

        val itemsList = rewardItem.reward
        val itemsListToShow: MutableList<ImperialItem> = mutableListOf()
        // Income comes first, then diamonds, then the tier's own items, which fixes their order in
        // the grid; a null reward leaves the list empty.
        if (itemsList != null) {
            val resources = itemsList.income
            if (resources != null) {
                val item = ItemsAdapter.ImperialItemLocalImage()
                item.setQuantity(resources.amount)
                item.setType("other")
                item.setLocalImage(R.drawable.resources_income_reward)
                item.markAsIncome()
                itemsListToShow.add(item)
            }
        }

        if (itemsList != null) {
            val vouchers = itemsList.diamonds
            if (vouchers != null) {
                val item = ItemsAdapter.ImperialItemLocalImage()
                // Unlike income, whose amount is passed unformatted, the diamond amount is
                // formatted with wholeFormat.
                item.setQuantity(NumberUtils.wholeFormat.format(vouchers.amount))
                item.setType("timed")
                item.setLocalImage(R.drawable.diamonds_reward)
                item.setTimed(true)
                item.setDuration(vouchers.duration)
                itemsListToShow.add(item)
            }
        }

        if (itemsList != null) {
            val importedItems = itemsList.items
            if (importedItems != null) {
                itemsListToShow.addAll(importedItems)
            }
        }

        val isRtl = StringFormatter.isRtl
        val guideline = rewardViewHolder.itemView.findViewById<Guideline>(R.id.guideline_1)
        // Positions the guideline by item count; each right-to-left percent is one minus its
        // left-to-right one, e.g. 0.72 and 0.28, and counts above three leave the guideline as it
        // was.
        when (itemsListToShow.size) {
            1 -> guideline.setGuidelinePercent(if (isRtl) 0.28F else 0.72F)
            2 -> guideline.setGuidelinePercent(if (isRtl) 0.54F else 0.46F)
            3 -> guideline.setGuidelinePercent(if (isRtl) 0.8F else 0.2F)
        }

        val realItemsList = rewardViewHolder.itemsList
        if (isRtl) {
            // The span count equals the item count, so every item sits in one row.
            // GridLayoutManager rejects a span count below 1, so an empty tier uses a span count
            // of 1.
            realItemsList.layoutManager = RTLGridLayoutManager(
                rewardViewHolder.itemView.context,
                itemsListToShow.size.coerceAtLeast(1)
            )
        } else {
            realItemsList.layoutManager = GridLayoutManager(
                rewardViewHolder.itemView.context,
                itemsListToShow.size.coerceAtLeast(1)
            )
        }
        // A new adapter on each bind means a recycled row never reuses the previous tier's
        // adapter.
        val adapter = ItemsAdapter(null)
        realItemsList.adapter = adapter
        adapter.setItems(itemsListToShow)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing false for attachToRoot lets RecyclerView add the row to the parent itself.
        val itemView = inflater.inflate(
            R.layout.caves_of_conquest_reward_item,
            parent, false)
        return RewardViewHolder(itemView)
    }
}
