package app.conquest

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.pelrirel.android.v6.R

/**
 * Holds the views of one reward bracket row: the medal of a single place, the "from-to" text of a
 * range and the grid of the bracket's rewards.
 */
class DorviDexRewardViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    val rewardImage: ImageView = itemView.findViewById(R.id.reward_image)
    val rewardText: TextView = itemView.findViewById(R.id.reward_text)
    val itemsRecycler: RecyclerView = itemView.findViewById(R.id.items_recycler)
}
