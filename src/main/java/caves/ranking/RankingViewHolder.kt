/*
 * Holds the four text views of one ranking row. They are looked up once when the holder is
 * created, so binding can set them without repeated lookups.
 */
package caves.ranking

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.pelrirel.android.v6.R

class RankingViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    val rankText: TextView =
        itemView.findViewById(R.id.rank)

    val levelText: TextView =
        itemView.findViewById(R.id.current_level)

    val playerNameText: TextView =
        itemView.findViewById(R.id.player_name)

    val allianceNameText: TextView =
        itemView.findViewById(R.id.alliance_name)

    companion object {
        const val TYPE_DEFAULT = 0
    }
}
