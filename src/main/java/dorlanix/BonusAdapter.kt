/*
 * Shows an array of Bonus entries as RecyclerView rows, each inflated from
 * item_alliance_premium_bonuses and wrapped in an EmptyViewHolder. Type 1 bonuses get a plain text
 * colour and no click handling. Every other type is coloured, underlined and wired to a
 * BonusItemClickListener. Callers assign `bonuses` and then call notifyDataSetChanged themselves.
 */
package dorlanix

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.mvc.view.TabChildFragment
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Bonus
import org.pelrirel.android.v6.util.LocaleManager

class BonusAdapter(listener: BonusSelectListener) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * The cast throws ClassCastException when the listener passed in is not also a
     * TabChildFragment, so only fragments can build this adapter.
     */
    val listener: TabChildFragment<*, *> = listener as TabChildFragment<*, *>
    /**
     * Starts empty, so getItemCount is 0 until a caller assigns an array.
     */
    var bonuses: Array<Bonus> = emptyArray()

    override fun getItemCount(): Int = bonuses.size

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates EmptyViewHolder.
        val emptyHolder = holder as EmptyViewHolder
        val bonus = bonuses[position]
        val title = bonus.title
        val spannableString = SpannableString(title)

        if (bonus.type == 1) {
            // Clearing the listener matters because a recycled row may still carry the click
            // listener from a clickable bonus bound earlier.
            emptyHolder.itemView.findViewById<TextView>(R.id.bonus).setOnClickListener(null)
            val color = ContextCompat.getColor(emptyHolder.itemView.context, R.color.TextColorInDefaultBackground)
            spannableString.setSpan(ForegroundColorSpan(color), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            val color = ContextCompat.getColor(emptyHolder.itemView.context, R.color.ClickablePlayerColor)
            spannableString.setSpan(ForegroundColorSpan(color), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The underline and BonusItemClickListener only go on non-type-1 entries, which is how
            // users can tell which titles open details.
            spannableString.setSpan(UnderlineSpan(), 0, title.length, 0)
            emptyHolder.itemView.findViewById<TextView>(R.id.bonus).setOnClickListener(BonusItemClickListener(this, bonus))
        }

        emptyHolder.itemView.findViewById<TextView>(R.id.bonus).text = spannableString

        // The sword icon uses a mirrored drawable in right-to-left locales so it still points
        // toward the text.
        if (LocaleManager.isRtl) {
            emptyHolder.itemView.findViewById<ImageView>(R.id.sword_icon).setImageResource(R.drawable.wb_header_total_hits_reversed)
        } else {
            emptyHolder.itemView.findViewById<ImageView>(R.id.sword_icon).setImageResource(R.drawable.wb_header_total_hits)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_alliance_premium_bonuses, parent, false)!!)
    }
}
