/*
 * Builds the invite list. Position 0 is always the link section. Position 1 is a table header when
 * rankings exist and an empty-table row when they do not. Later positions hold one ranking row
 * each. getItemViewType picks the layout from the position and itemCount, and onCreateViewHolder
 * inflates the matching holder. onBindViewHolder fills each holder from entity and wires its
 * clicks to the FriendInviteListener. Setting entity does not refresh the list, so the owner calls
 * notifyDataSetChanged afterwards.
 */
package friendinvite

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.v_2
import listeners.IndexedClickListener
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.mvc.entity.settings.invite.FriendInviteEntity
import org.pelrirel.android.v6.mvc.entity.settings.invite.FriendInviteRankingEntity
import org.pelrirel.android.v6.util.ViewUtils

class FriendInviteAdapter(private val clickListener: FriendInviteAdapter.FriendInviteListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Type 0 is the link section. These codes must differ from 0 and from each other so that
     * onCreateViewHolder and onBindViewHolder choose the right branch.
     */
    private val viewTypeHeader = 1
    private val viewTypeItem = 2
    private val viewTypeEmpty = 3
    var entity: FriendInviteEntity? = null

    /**
     * The two fixed positions are always counted. With null or empty rankings the count is 2, for
     * the link section and the empty-table row. With 3 rankings it is 5.
     */
    override fun getItemCount(): Int =
        2 + if (entity?.getRankings()?.isEmpty() == true)
        {
            0
        } else
        {
            entity?.getRankings()?.size ?: 0
        }

    override fun getItemViewType(position: Int): Int {
        if(position == 0)
        {
            return 0
        }
        // A count above 2 means at least one ranking exists. With 3 rankings, position 1 is the
        // header and positions 2 to 4 are rows.
        return if(itemCount > 2 ) {
            if(position == 1)
            {
                viewTypeHeader
            } else
            {
                viewTypeItem
            }
        } else {
            viewTypeEmpty
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        val listener = clickListener

        when(type)
        {
            0 -> {
                val linkHolder = holder as LinkSectionViewHolder
                val link = entity?.getInviteLink()
                val description = entity?.getDescription()
                linkHolder.itemView.findViewById<EditText>(R.id.invite_friends_link_et).setText(link)
                linkHolder.itemView.findViewById<TextView>(R.id.invite_friends_tv).setText(description)

                linkHolder.itemView.findViewById<IOButton>(R.id.copy_bt).setOnClickListener(
                    IndexedClickListener(1, listener))

                val shareButton = linkHolder.itemView.findViewById<IOButton>(R.id.share_bt)
                shareButton.setOnClickListener(v_2(2, listener))
            }

            viewTypeHeader -> {
                //header
            }
            viewTypeItem -> {
                val itemHolder = holder as TableItemViewHolder
                // Rows start after the two fixed positions, so position 2 reads ranking index 0.
                val data: FriendInviteRankingEntity? = entity?.getRankings()?.get(position - 2)

                val nameView = itemHolder.itemView.findViewById<TextView>(R.id.table_item_name)
                nameView.text = data?.getName()
                itemHolder.itemView.findViewById<TextView>(R.id.table_item_level).text = data?.getLevel().toString()
                val holder_reward = itemHolder.itemView.findViewById<TextView>(R.id.table_item_reward)
                val string = itemHolder.itemView.resources.getString(R.string.ranking_rewards_template)
                var r_text = String.format(string, data?.getReward(), data?.getBonusReward())
                holder_reward.setText(r_text)
                // Tapping the name goes through InviteClickHandler type 0, which calls
                // onPlayerClicked with the row's userId. Nothing is called when data is null.
                ViewUtils.setClickableStyle(itemHolder.itemView.context, nameView, InviteClickHandler(0, data, listener), true)
                // The colour resource depends on the parity of the adapter position: even
                // positions use the dark one and odd positions the light one.
                if (itemHolder.adapterPosition % 2 == 0) {
                    androidx.collection.e.d(R.color.RankingDarkBackground, itemHolder.itemView)
                } else {
                    androidx.collection.e.d(R.color.RankingLigthBackground, itemHolder.itemView)
                }
            }
            viewTypeEmpty -> {

                //empty
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than the four that getItemViewType returns throws.
        return when (viewType) {
            0 -> LinkSectionViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.friend_invite_link_section, parent, false)
            )

            viewTypeHeader -> TableHeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.friend_invite_table_header, parent, false)
            )
            viewTypeItem -> TableItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.friend_invite_table_item, parent, false)
            )
            viewTypeEmpty -> EmptyTableViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.friend_invite_empty_table, parent, false)

            )
            else -> throw Exception("Unknown view type")
        }
    }

    /**
     * The fragment implements these callbacks. onPlayerClicked is reached through
     * InviteClickHandler from a ranking name.
     */
    interface FriendInviteListener {
        fun onCopyClicked()
        fun onShareClicked()
        fun onPlayerClicked(playerId: Int)
    }
}
