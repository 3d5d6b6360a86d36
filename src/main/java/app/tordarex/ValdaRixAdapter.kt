/*
 * Shows up to six rows built from the entity's bonusesArray: a header with the price and buy
 * button, a bonus header, alternating left and right bonus rows, and a closing era-end row. Each
 * position maps to view type position + 1. onCreateViewHolder picks a layout and holder from that
 * type, and onBindViewHolder makes the same choice from position + 1, so its holder casts match
 * what creation produced. The entity must be set before the list has rows, since both methods
 * dereference it with !!. A scroll listener sets bottomRequested once the list rests at its end
 * while the entity is not activated.
 */
package app.tordarex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.IOSpecialOfferButton
import org.pelrirel.android.v6.mvcfork.entity.valdarix.ValdaRixEntity

/**
 * clickListener is attached to the header's buy button in onCreateViewHolder, so it must also act
 * as a View.OnClickListener.
 */
class ValdaRixAdapter(val clickListener: ValdaRixView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row count and every row's content come from this; while it is null the adapter reports zero
     * rows.
     */
    var entity: ValdaRixEntity? = null
    /**
     * Copied as-is into the header's price label on each header bind; null clears the label.
     */
    var priceText: String? = null
    /**
     * Set when the user reaches the bottom of an inactive pass. Nothing in this class clears it,
     * so that check triggers at most once per adapter.
     */
    var bottomRequested = false

    /**
     * Only positions 0 to 5 are supported and the type is always position + 1; any later position
     * throws, so bonusesArray may hold at most six items.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            else -> throw Exception("Unsupported era pass adapter position")
        }
    }

    /**
     * Counts every row, including the header, bonus header and era-end rows, because each row
     * indexes bonusesArray by its position.
     */
    override fun getItemCount(): Int {
        return entity?.bonusesArray?.size ?: 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // canScrollVertically(1) is false once no content lies below, and the IDLE
                    // check waits until dragging or flinging has stopped.
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Comparing with false skips both an activated entity and a null one.
                        if (entity?.isActivated == false && !bottomRequested) {
                            recyclerView.findViewHolderForAdapterPosition(itemCount - 1)
                            bottomRequested = true
                        }
                    }
                }
            }
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Read before the position switch, but only the era-end row uses it.
        val eraEnd = entity?.eraEnd
        // Every row, even the header, reads its item, so position must lie within bonusesArray.
        val bonusItem = entity!!.bonusesArray[position]
        val bonus = bonusItem.amount
        val type = bonusItem.type
        // pos equals the view type chosen in getItemViewType, which keeps this switch in step with
        // onCreateViewHolder.
        val pos = position + 1

        when (pos) {
            1 -> {
                holder as ValdaRixHeaderViewHolder
                val priceTextView = holder.itemView.findViewById<TextView>(R.id.era_pass_price)
                priceTextView.text = priceText
                // For an activated pass the price, buy button, value label and buy-section
                // background are all hidden.
                if (entity!!.isActivated) {
                    priceTextView.visibility = View.GONE
                    holder.itemView.findViewById<Button>(R.id.era_pass_buy_button).visibility = View.GONE
                    holder.itemView.findViewById<TextView>(R.id.era_pass_extreme_value_label).visibility = View.GONE
                    holder.itemView.findViewById<View>(R.id.bg_era_pass_buy_section).visibility = View.GONE
                }
            }
            // The bonus header row is static and needs no binding.
            2 -> Unit
            // The last row matches here before the parity check, so with six items pos 6 is the
            // era end rather than a right-hand bonus row. Because 1 and 2 are tested first, a list
            // of one or two items has no era-end row.
            entity!!.bonusesArray.size -> {
                holder as ValdaRixEraEndViewHolder
                // The result is the localized label, a colon and a line break, followed by eraEnd
                // exactly as stored.
                val text = holder.itemView.resources.getString(R.string.era_ends_on) + ":\n" + eraEnd
                holder.itemView.findViewById<TextView>(R.id.era_pass_era_end).text = text
            }
            else ->
                when {
                    // Odd positions such as 3 and 5 use the image-left holder and even ones such
                    // as 4 the image-right holder; both fill the same icon, percent and title
                    // views.
                    pos % 2 == 1 -> {
                        holder as ValdaRixLeftBonusViewHolder
                        val bonusName = getBonusTitle(holder, type)
                        val bonusPercentLabel = getPercentFormat(holder, type)
                        holder.itemView.findViewById<ImageView>(R.id.era_pass_bonus_image)
                            .setImageResource(getBonusIcon(type))
                        // The type's format string receives the bonus amount; getPercentFormat
                        // throws for any type other than 3, 4 and 5.
                        holder.itemView.findViewById<TextView>(R.id.era_pass_percent_label).text = String.format(
                            bonusPercentLabel,
                            bonus
                        )
                        holder.itemView.findViewById<TextView>(R.id.era_pass_bonus_label).text = bonusName
                    }
                    pos % 2 == 0 -> {
                        holder as ValdaRixRightBonusViewHolder
                        val bonusName = getBonusTitle(holder, type)
                        val bonusPercentLabel = getPercentFormat(holder, type)
                        holder.itemView.findViewById<ImageView>(R.id.era_pass_bonus_image).setImageResource(
                            getBonusIcon(type)
                        )
                        holder.itemView.findViewById<TextView>(R.id.era_pass_percent_label).text = String.format(
                            bonusPercentLabel,
                            bonus
                        )
                        holder.itemView.findViewById<TextView>(R.id.era_pass_bonus_label).text = bonusName
                    }
                }
        }
    }

    /**
     * Mirrors onBindViewHolder: types 1 and 2 are the fixed headers, a type equal to
     * bonusesArray.size is the era end, and the rest split by parity. With six items, types 3 and
     * 5 get left holders and type 4 a right holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            1 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.era_pass_header, parent, false)
                // The buy listener is attached once, when the header is created, not on every
                // bind.
                v.findViewById<IOSpecialOfferButton>(R.id.era_pass_buy_button).setOnClickListener(clickListener)
                return ValdaRixHeaderViewHolder(v)
            }
            2 -> {
                return ValdaRixBonusHeaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.era_pass_bonus_header,
                        parent,
                        false
                    )
                )
            }
            // Tested after 1 and 2, so when bonusesArray has one or two items no era-end holder is
            // created.
            entity!!.bonusesArray.size -> {
                return ValdaRixEraEndViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.era_pass_era_end,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Types from getItemViewType are positive, so the remainder is always 0 or 1 and
                // the throwing branch is not reached.
                return when (viewType % 2) {
                    1 -> ValdaRixLeftBonusViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.era_pass_bonus_img_left,
                            parent,
                            false
                        )
                    )
                    0 -> ValdaRixRightBonusViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.era_pass_bonus_img_right,
                            parent,
                            false
                        )
                    )
                    else -> throw Exception("Unsupported era pass adapter view holder")
                }
            }
        }
    }

    companion object {
        /**
         * Returns the percent format for bonus types 3 to 5; types 4 and 5 share one string, and
         * every other type, including 2, throws.
         */
        fun getPercentFormat(holder: RecyclerView.ViewHolder, type: Int): String {
            return when (type) {
                3 -> holder.itemView.resources.getString(R.string.era_pass_percent_stronger)
                4 -> holder.itemView.resources.getString(R.string.era_pass_percent_increased)
                5 -> holder.itemView.resources.getString(R.string.era_pass_percent_increased)
                else -> throw Exception("Unsupported era pass adapter position")
            }
        }

        /**
         * Maps bonus types 2 to 5 to their title strings; any other type throws.
         */
        fun getBonusTitle(holder: RecyclerView.ViewHolder, type: Int): String {
            return when (type) {
                2 -> holder.itemView.resources.getString(R.string.era_pass_buildings_and_research)
                3 -> holder.itemView.resources.getString(R.string.era_pass_army_and_defenses)
                4 -> holder.itemView.resources.getString(R.string.era_pass_resource_production)
                5 -> holder.itemView.resources.getString(R.string.era_pass_population_growth)
                else -> throw Exception("Unsupported era pass adapter position")
            }
        }

        /**
         * Maps bonus types 2 to 5 to drawable resource ids; any other type throws.
         */
        fun getBonusIcon(type: Int): Int {
            return when (type) {
                2 -> R.drawable.era_pass_university
                3 -> R.drawable.era_pass_army
                4 -> R.drawable.era_pass_resources
                5 -> R.drawable.era_pass_farm
                else -> throw Exception("Unsupported era pass adapter position")
            }
        }
    }
}
