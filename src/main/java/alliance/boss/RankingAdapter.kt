/*
 * Binds the rows of a boss ranking list in a RecyclerView. Each row shows a rank, a clickable name
 * and a number whose source depends on the item subtype: collected fragments for DonationItem and
 * points for AttackItem. The row of the logged-in user gets its own text colours and background,
 * while other rows alternate between light and dark by position. A tap on a name goes through
 * PositionClickListener to `listener.onItemSelected`, which receives the row's user id rather than
 * its adapter position.
 */
package alliance.boss

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.authentication.UserSingleton
import org.pelrirel.android.v6.mvc.entity.alliance.boss.AttackItem
import org.pelrirel.android.v6.mvc.entity.alliance.boss.DonationItem
import org.pelrirel.android.v6.mvc.entity.alliance.boss.RankingItem
import org.pelrirel.android.v6.util.ViewUtils
import org.pelrirel.android.v6.util.NumberUtils

class RankingAdapter(val listener: ItemSelectListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by both getItemCount and onBindViewHolder; after it is replaced or changed, the list
     * only updates once the adapter is notified in the usual RecyclerView way.
     */
    var items = ArrayList<RankingItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates SelectableHolder instances.
        val vh = holder as SelectableHolder
        val rankingItem = items[position]

        val userId = rankingItem.getUserId()

        val context = vh.itemView.context

        // NUMBER
        val number = vh.itemView.findViewById<TextView>(R.id.ranking_number)
        number.text = rankingItem.getRank().toString()
        // Compares the row's user id with the logged-in user's id; the same test sets the points
        // colour and the background further down.
        if (userId == UserSingleton.getInstance()!!.userId)
            number.setTextColor(ContextCompat.getColor(context, R.color.TextColorLightTheme))
        else
            number.setTextColor(ContextCompat.getColor(context, R.color.TextColorInDefaultBackground))

        // NAME
        val name = vh.itemView.findViewById<TextView>(R.id.ranking_name)
        name.text = rankingItem.getUserName()
        // The user id goes into the listener's position slot, so onItemSelected receives a user
        // id.
        ViewUtils.setClickableStyle(context, name, PositionClickListener(this, userId), true)

        val points = vh.itemView.findViewById<TextView>(R.id.ranking_points)

        // Only these two subtypes set the points text; for any other RankingItem the text stays as
        // it was on the recycled view.
        when (rankingItem) {
            is DonationItem -> {
                val value = rankingItem.getFragments()
                points.text = NumberUtils.wholeFormat.format(value)
            }
            is AttackItem -> {
                val value = rankingItem.getPoints()
                points.text = NumberUtils.wholeFormat.format(value)
            }
        }

        if (userId == UserSingleton.getInstance()!!.userId)
            points.setTextColor(ContextCompat.getColor(context, R.color.TextColorLightTheme))
        else
            points.setTextColor(ContextCompat.getColor(context, R.color.TextColorInDefaultBackground))

        // Alternating stripes: position 0 is light, 1 is dark, 2 is light again.
        var color = if (position % 2 == 0) {
            ContextCompat.getColor(context, R.color.RankingLigthBackground)
        } else {
            ContextCompat.getColor(context, R.color.RankingDarkBackground)
        }

        // The current user's colour replaces the stripe colour whatever the position.
        color = if (userId == UserSingleton.getInstance()!!.userId) {
            ContextCompat.getColor(context, R.color.RankingCurrentUserBackground)
        } else {
            color
        }

        vh.itemView.findViewById<LinearLayout>(R.id.ranking_row_layout).setBackgroundColor(color)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout takes its params from the parent but is not attached, because RecyclerView
        // attaches item views itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.world_boss_ranking_item, parent, false)
        return SelectableHolder(view)
    }
}
