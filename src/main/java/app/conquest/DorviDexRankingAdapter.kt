package app.conquest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexRankingItem

/**
 * One row per ranked player of the ranking tab: rank, cave level, player and alliance. A tap on the
 * player opens the player's profile, a tap on the alliance the alliance's, through the fragment.
 */
class DorviDexRankingAdapter(val fragment: DorviDexRankingFragment) :
    RecyclerView.Adapter<DorviDexRankingViewHolder>() {

    /**
     * The rows of the loaded page window, in rank order; the fragment adds pages at either end.
     */
    var items: MutableList<DorviDexRankingItem> = mutableListOf()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DorviDexRankingViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.caves_of_conquest_ranking_item, parent, false
        )
        return DorviDexRankingViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: DorviDexRankingViewHolder, position: Int) {
        val item = items[position]
        holder.rankView.text = item.rank.toString()
        holder.levelView.text = item.dungeonLevel.toString()
        holder.playerNameView.text = item.userName
        holder.playerNameView.setOnClickListener(RankingItemClickListener(this, item))
        holder.allianceNameView.text = item.allianceName
        holder.allianceNameView.setOnClickListener(RankingClickListener(this, item, 0))
    }
}
