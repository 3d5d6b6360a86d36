/*
 * Feeds a RecyclerView with an invite-link section followed by a ranking table of invited players.
 * Position 0 is always the link section, then either a table header plus one row per ranking entry
 * or a single empty-table row, all derived from entity. Copy, share and player-name taps are
 * passed back to the FriendInviteFragment given to the constructor.
 */
package app.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.concurrent.futures.ConcatAndColorHelpers
import androidx.recyclerview.widget.RecyclerView
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.mvc.entity.settings.invite.FriendInviteEntity
import org.pelrirel.android.v6.util.ViewUtils

class FriendInviteAdapter(private val clickListener: FriendInviteFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onPlayerClick receives the userId of the tapped ranking entry.
     */
    interface InviteClickListener {
        fun onCopyClick()
        fun onShareClick()
        fun onPlayerClick(playerId: Int)
    }

    /**
     * Null until the owner assigns it; counts, view types and bound values are all read from it,
     * so the owner must notify the adapter after changing it.
     */
    var entity: FriendInviteEntity? = null
    /**
     * Type 0, used for the link section, has no named field; these three cover the table header,
     * ranking rows and empty table.
     */
    private val viewTypeHeader = 1
    private val viewTypeItem = 2
    private val viewTypeEmpty = 3

    override fun getItemCount(): Int {
        // An empty ranking list gives the same total as a missing one: the link section plus the
        // empty-table row.
        entity?.ranking?.takeIf { it.isEmpty() }?.let { return 2 }
        val dataItemCount = entity?.ranking?.size ?: 0
        // Example: three ranking entries give 3 + 2 = 5 rows, with the header at 1 and the entries
        // at 2 to 4.
        return dataItemCount + 2// link section + table header or empty view
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> 0 // First position should ALWAYS be the header
            // More than two rows means at least one ranking entry exists, so position 1 is the
            // table header; with exactly two rows, position 1 is the empty-table row.
            itemCount > 2 -> {
                if (position == 1) viewTypeHeader
                else viewTypeItem
            }
            else -> viewTypeEmpty // Fallback to the empty view
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.friend_invite_link_section, parent, false)
                HeaderViewHolder(v)
            }
            viewTypeHeader -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.friend_invite_table_header, parent, false)
                ItemViewHolder(v)
            }
            viewTypeItem -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.friend_invite_table_item, parent, false)
                LoadingViewHolder(v)
            }
            viewTypeEmpty -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.friend_invite_empty_table, parent, false)
                FooterViewHolder(v)
            }
            else -> throw Exception("Unknown view type")
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Only the link section and ranking rows are bound here; the header and empty rows keep
        // their layouts as inflated.
        when (getItemViewType(position)) {
            0 -> {
                val holder = viewHolder as HeaderViewHolder
                val inviteLink = entity?.inviteLink
                val description = entity?.description
                holder.itemView.findViewById<EditText>(R.id.invite_friends_link_et)
                    .setText(inviteLink)
                holder.itemView.findViewById<TextView>(R.id.invite_friends_tv)
                    .setText(description)
                // Listeners are set on every bind and replace any left from an earlier bind of the
                // recycled view.
                holder.itemView.findViewById<IOButton>(R.id.copy_bt).setOnClickListener {
                    clickListener.onCopyClick()
                }
                holder.itemView.findViewById<IOButton>(R.id.share_bt).setOnClickListener {
                    clickListener.onShareClick()
                }
            }
           viewTypeItem -> {
               val holder = viewHolder as LoadingViewHolder
               // Positions 0 and 1 hold the link section and table header, so position 2 maps to
               // ranking[0].
               val item = entity?.ranking?.let { ranking -> ranking[position - 2] }
               val playerName =
                     holder.itemView.findViewById<TextView>(R.id.table_item_name)
                playerName.text = item?.userName
               holder.itemView.findViewById<TextView>(R.id.table_item_level).text =
                   item?.ioLevel.toString()
               holder.itemView.findViewById<TextView>(R.id.table_item_reward).text =
                   String.format(
                       holder.itemView.resources.getString(R.string.ranking_rewards_template),
                       item?.rewardsCount, item?.totalRewardsCount
                   )

               // The listener uses the item captured at bind time, so a tap reports that entry's
               // userId and does nothing when item is null.
               ViewUtils.setClickableStyle(holder.itemView.context, playerName, View.OnClickListener {
                   item?.let { clickListener.onPlayerClick(it.userId) } }, true)

               // Backgrounds alternate by adapter position: 2 is dark, 3 light, 4 dark.
               if (holder.adapterPosition % 2 == 0) {
                    ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingDarkBackground, holder.itemView)
                } else {
                    ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingLigthBackground, holder.itemView)
                }
            }
        }
    }
}
