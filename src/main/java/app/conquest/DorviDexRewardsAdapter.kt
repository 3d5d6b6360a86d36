/*
 * Binds each reward bracket to a row that shows either a medal icon for a single rank or a from-to
 * range as text, followed by the bracket's rewarded items. Each bind gathers income, diamonds and
 * listed items into one list. It then positions a guideline by item count and reading direction,
 * and gives the row's inner RecyclerView a new grid layout manager and ItemsAdapter.
 */
package app.conquest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.RTLGridLayoutManager
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexReward
import org.pelrirel.android.v6.mvc.entity.dorviDex.Reward
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.view.inventory.InventoryItemClickHandler
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter
import org.pelrirel.android.v6.util.LocaleManager
import org.pelrirel.android.v6.util.NumberUtils

class DorviDexRewardsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nothing in this adapter calls a notify method, so after assigning a new array the caller
     * must notify the adapter.
     */
    var rewards: Array<DorviDexReward> = arrayOf()

    override fun getItemCount(): Int {
        return rewards.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.caves_of_conquest_reward_item, parent, false)
        return DorviDexRewardViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as DorviDexRewardViewHolder
        val reward = rewards[position]

        val place1 = reward.fromRank
        val place2 = reward.toRank

        // Ranks 2 to 2 show the silver icon and ranks 4 to 4 the bronze one, while ranks 4 to 10
        // show the text 4-10.
        if (place1 == place2) {
            val imageId = when (place1) {
                1 -> R.drawable.reward_gold_small
                2 -> R.drawable.reward_silver_small
                else -> R.drawable.reward_bronze_small
            }
            holder.rewardImage.setImageResource(imageId)
            holder.rewardImage.visibility = View.VISIBLE
            holder.rewardText.visibility = View.GONE
        } else {
            holder.rewardImage.visibility = View.GONE
            holder.rewardText.text = "$place1-$place2"
            holder.rewardText.visibility = View.VISIBLE
        }

        val allRewards: Reward? = reward.reward
        val progressItems = arrayListOf<ImperialItem>()

        // The income amount is assigned as it is, while the diamond amount is formatted with
        // NumberUtils.wholeFormat and carries an expiry time.
        allRewards?.incomeItem?.let {
            val resources = ItemsAdapter.ImperialItemLocalImage()
            resources.quantityVisual = it.amount
            resources.group = "other"
            resources.imageId = R.drawable.resources_income_reward
            resources.markAsResourcesReward()
            progressItems.add(resources)
        }
        allRewards?.diamond?.let {
            val diamonds = ItemsAdapter.ImperialItemLocalImage()
            diamonds.quantityVisual = NumberUtils.wholeFormat.format(it.amount)
            diamonds.group = "timed"
            diamonds.imageId = R.drawable.diamonds_reward
            diamonds.isExpirable = true
            diamonds.timeLeft = it.expireTime
            progressItems.add(diamonds)
        }
        allRewards?.items?.let { items ->
            for (item in items) {
                progressItems.add(item)
            }
        }

        val isRtl = LocaleManager.isRtl
        val itemView = holder.itemView
        val itemsRecycler = holder.itemsRecycler
        val anchor = itemView.findViewById<Guideline>(R.id.guideline_1)

        // Only one to three items move the guideline, and each RTL value mirrors the LTR one (0.28
        // against 0.72). For any other count the guideline keeps its current position.
        when (progressItems.size) {
            1 -> if (isRtl) anchor.setGuidelinePercent(0.28f) else anchor.setGuidelinePercent(0.72f)
            2 -> if (isRtl) anchor.setGuidelinePercent(0.54f) else anchor.setGuidelinePercent(0.46f)
            3 -> if (isRtl) anchor.setGuidelinePercent(0.8f) else anchor.setGuidelinePercent(0.2f)
        }

        if (isRtl) {
            // The span count equals the item count, so all items sit in one row. GridLayoutManager
            // rejects a span count below 1, so a reward with no items still uses one span.
            itemsRecycler.layoutManager = RTLGridLayoutManager(holder.itemView.context, maxOf(1, progressItems.size))
        } else {
            itemsRecycler.layoutManager = GridLayoutManager(holder.itemView.context, maxOf(1, progressItems.size))
        }

        // A new ItemsAdapter with no click handler is created on every bind.
        val adapter = ItemsAdapter(null as InventoryItemClickHandler?)
        itemsRecycler.adapter = adapter

        adapter.setItems(progressItems)
    }
}
