/*
 * Holds the four text views of one ranking row, looked up once from the item view when the holder
 * is created.
 */
package app.conquest

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.pelrirel.android.v6.R

/**
 * DorviDex Ranking View Holder class
 */
class DorviDexRankingViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    val rankView: TextView = itemView.findViewById(R.id.rank)
    val levelView: TextView = itemView.findViewById(R.id.current_level)
    val playerNameView: TextView = itemView.findViewById(R.id.player_name)
    val allianceNameView: TextView = itemView.findViewById(R.id.alliance_name)
}
