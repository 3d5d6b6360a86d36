/*
 * Feeds a RecyclerView with one optional summary header for the whole elvetor, followed by one row
 * per army item of the current ElvetorEntity. The header is dropped when mode is 5. getItemCount,
 * getItemViewType and onBindViewHolder all use the same mode check to map adapter positions to
 * army-item indexes. Click listeners for the unit pictograms are attached once, when a holder is
 * created. Per-row data, tags, timers and revive buttons are set again on every bind. For item
 * rows, each bind starts countdown timers from updateTime, and onViewRecycled cancels them when
 * the row is reused.
 */
package app.elvetor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import timer.CountdownTimer

import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.custom.view.elvetor.UnitsInfo
import org.pelrirel.android.v6.mvc.entity.elvetor.ElvetorEntity
import org.pelrirel.android.v6.util.BitmapLoader
import org.pelrirel.android.v6.util.NumberUtils
import org.pelrirel.android.v6.util.UnitsType
import app.drawable.WeakCallbackBitmapDrawable

/**
 * Row 0 is a summary header for the whole elvetor unless mode is 5. Every other row shows one
 * army item, shifted by the header offset.
 */
class ElvetorUnitsAdapter(
    val clickListener: ElvetorView,
    var updateTime: Long?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Source of the item count, the header totals and the rows. Setting it calls no notify method,
     * so the list changes only after the caller asks the adapter to refresh.
     */
    private var elvetorEntity: ElvetorEntity? = null
    /**
     * A value of 5 removes the header row. Every other value keeps it at position 0.
     */
    private var mode: Int = 0
    /**
     * Copied into ElvetorUnitsViewHolder.pendingCallback each time an item holder is created, so a
     * later change reaches that field only when the next item holder is inflated.
     */
    private var itemClickListener: ElvetorView? = null

    fun getElvetorEntity() = elvetorEntity

    fun setElvetorEntity(entity: ElvetorEntity?) {
        elvetorEntity = entity
    }

    fun getMode() = mode

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun getItemClickListener() = itemClickListener

    fun setItemClickListener(listener: ElvetorView?) {
        itemClickListener = listener
    }

    /**
     * Example: with 3 army items the count is 4 when mode is 0, and 3 when mode is 5. A null
     * entity gives 1 or 0.
     */
    override fun getItemCount(): Int {
        val items = elvetorEntity?.getArmyItems()
        val size = items?.size ?: 0
        // Mode 5 has no header row
        val offset = if (mode != 5) 1 else 0
        return size + offset
    }

    /**
     * Type 0 is the header and type 1 an item row. onCreateViewHolder and onBindViewHolder cast by
     * this split, so all three methods must agree on the mode check.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && mode != 5) 0 else 1
    }

    /**
     * The clickListener field of each holder class is assigned before a holder is built, and is
     * shared by all holders of that class. Pictogram listeners are set here only once per inflated
     * view, not on each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return if (type == 0) {
            val click = clickListener
            var layoutId = R.layout.elvetor_all_units_section_layout
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            UnitsViewHolder.clickListener = click
            val freeInfo = view.findViewById<View>(R.id.all_units_free_info)
            val freeIcon = freeInfo.findViewById<ImageView>(R.id.unit_pictogram)
            freeIcon.setOnClickListener(UnitsViewHolder.clickListener)
            val paidInfo = view.findViewById<View>(R.id.all_units_paid_info)
            val paidIcon = paidInfo.findViewById<ImageView>(R.id.unit_pictogram)
            paidIcon.setOnClickListener(UnitsViewHolder.clickListener)
            UnitsViewHolder(view)
        } else {
            val click = clickListener
            val listener = itemClickListener
            var layoutId = R.layout.elvetor_section_item
            var view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            ElvetorUnitsViewHolder.clickListener = click
            val freeInfo = view.findViewById<UnitsInfo>(R.id.free_units_info)
            val freeIcon = freeInfo.findViewById<ImageView>(R.id.unit_pictogram)
            freeIcon.setOnClickListener(ElvetorUnitsViewHolder.clickListener)
            val paidInfo = view.findViewById<UnitsInfo>(R.id.paid_units_info)
            val paidIcon = paidInfo.findViewById<ImageView>(R.id.unit_pictogram)
            paidIcon.setOnClickListener(ElvetorUnitsViewHolder.clickListener)
            ElvetorUnitsViewHolder.pendingCallback = listener
            ElvetorUnitsViewHolder(view)
        }
    }

    /**
     * Example with mode 0: position 2 maps to army item 1. With mode 5 there is no header, so
     * position 0 maps to item 0.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val offset = if (mode != 5) 1 else 0
        val actualPosition = position - offset

        if (position == 0 && mode != 5) {
            bindUnitsViewHolder(holder as UnitsViewHolder)
        } else {
            bindElvetorViewHolder(holder as ElvetorUnitsViewHolder, actualPosition)
        }
    }

    /**
     * Finds the UnitsType whose value matches the entity's unit type, then uses that entry's
     * ordinal to pick the header icon and name. It fills the free and paid totals and sets up the
     * revive buttons.
     */
    private fun bindUnitsViewHolder(holder: UnitsViewHolder) {
        val entity = elvetorEntity
        val type = entity?.getUnitTypeValue()
        
        val entries = UnitsType.entries
        // Nothing is bound if no UnitsType entry has a value equal to the entity's unit type,
        // including when the entity is null.
        val item = entries.find { it.value == type } ?: return

        // Ordinal 5 and any ordinal not listed fall through to 0 here, although the name table
        // below does have an entry for 5.
        val icon = when (item.ordinal) {
            0 -> R.drawable.all_units
            1 -> R.drawable.all_spearmen
            2 -> R.drawable.all_archers
            3 -> R.drawable.all_swordsmen
            4 -> R.drawable.all_cavalry
            6 -> R.drawable.all_siege_machines
            else -> 0
        }

        val imageView = holder.itemView.findViewById<ImageView>(R.id.units_img)
        imageView.setImageResource(icon)

        val titleView = holder.itemView.findViewById<TextView>(R.id.units_title)
        val context = holder.itemView.context
        val resources = context.resources
        val nameResource = when (item.ordinal) {
            0 -> R.string.units
            1 -> R.string.barracks_trainings_tab_title_spearmen
            2 -> R.string.black_market_subtab_archers
            3 -> R.string.barracks_trainings_tab_title_swordsmen
            4 -> R.string.black_market_subtab_cavalry
            5 -> R.string.depot_station_gold_transfer_wagons
            6 -> R.string.siege_units
            else -> 0
        }
        val name = resources.getString(nameResource)
        
        val titleFormat = holder.itemView.context.resources.getString(
            R.string.revive_specific_units_title
        )
        // The unit name is placed into the revive_specific_units_title format string.
        val text = java.lang.String.format(titleFormat, name)
        titleView.text = text

        val totalInfo = entity?.getTotalInfo()
        val freeInfo = holder.itemView.findViewById<View>(R.id.all_units_free_info)
        val paidInfo = holder.itemView.findViewById<View>(R.id.all_units_paid_info)
        
        val freeCountView = freeInfo.findViewById<TextView>(R.id.all_units_count)
        // Both count views share the id all_units_count, so each is looked up inside its own free
        // or paid section.
        freeCountView.text = NumberUtils.wholeFormat.format(totalInfo?.getFreeCount())
        
        val diamondCostView = paidInfo.findViewById<TextView>(R.id.all_units_count)
        diamondCostView.text = NumberUtils.wholeFormat.format(totalInfo?.getPaidCount())

        val divider = holder.itemView.findViewById<View>(R.id.divider)
        val freeCost = freeInfo.findViewById<TextView>(R.id.all_diamond_cost_tv)
        // The free section never shows a diamond cost. Only the paid section makes its cost view
        // visible, further down.
        freeCost.visibility = View.GONE

        // The divider shows only when both totals are non-zero, or when totalInfo is null.
        // Example: free 0 and paid 12 hides it.
        if (totalInfo != null && (totalInfo.getFreeCount() == 0 || totalInfo.getPaidCount() == 0)) {
            divider.visibility = View.GONE
        } else {
            divider.visibility = View.VISIBLE
        }

        // A section is hidden only when its count is known to be zero, so with a null totalInfo
        // both sections stay visible.
        if (totalInfo != null && totalInfo.getFreeCount() == 0) {
            freeInfo.visibility = View.GONE
        } else {
            freeInfo.visibility = View.VISIBLE
            val reviveBtn = freeInfo.findViewById<IOButton>(R.id.revive_btn)
            // The background and click listener are set on every bind, so a recycled header does
            // not keep the previous state. Revivable entities get PrimaryActionListener; others
            // get the inactive background and CancelActionListener.
            if (entity?.isRevivable() == true) {
                val drawable = ContextCompat.getDrawable(
                    holder.itemView.context, R.drawable.button_items_selector
                )
                reviveBtn.background = drawable
                reviveBtn.setOnClickListener(PrimaryActionListener())
            } else {
                val inactiveDrawable = ContextCompat.getDrawable(
                    holder.itemView.context, R.drawable.img_button_inactive_small
                )
                reviveBtn.background = inactiveDrawable
                reviveBtn.setOnClickListener(CancelActionListener())
            }
        }

        if (totalInfo != null && totalInfo.getPaidCount() == 0) {
            paidInfo.visibility = View.GONE
        } else {
            paidInfo.visibility = View.VISIBLE
            val diamondBtn = paidInfo.findViewById<IOButton>(R.id.revive_btn)
            // Same choice as for the free button, but the active case uses the diamond background
            // and SecondaryActionListener.
            if (entity?.isRevivable() == true) {
                val drawable = ContextCompat.getDrawable(
                    holder.itemView.context, R.drawable.button_diamonds_selector_small
                )
                diamondBtn.background = drawable
                diamondBtn.setOnClickListener(SecondaryActionListener())
            } else {
                val inactiveDrawable = ContextCompat.getDrawable(
                    holder.itemView.context, R.drawable.img_button_inactive_small
                )
                diamondBtn.background = inactiveDrawable
                diamondBtn.setOnClickListener(CancelActionListener())
            }
            
            // The paid section shows the total diamond cost taken from totalInfo.
            val costView = paidInfo.findViewById<TextView>(R.id.all_diamond_cost_tv)
            costView.visibility = View.VISIBLE
            val cost = NumberUtils.wholeFormat.format(totalInfo?.getTotalDiamonds())
            costView.text = cost
        }
    }

    /**
     * Binds one army row: name, unit image, skull tags, divider, and the free and paid UnitsInfo
     * sections, each with its own countdown.
     */
    private fun bindElvetorViewHolder(holder: ElvetorUnitsViewHolder, position: Int) {
        val entity = elvetorEntity
        // The position here is already reduced by the header offset, so it indexes the army-item
        // list directly.
        val armyItem = entity?.getArmyItems()?.get(position)
        
        val state = elvetorEntity
        val timestamp = updateTime
        val millis = timestamp ?: 0L

        val nameView = holder.itemView.findViewById<TextView>(R.id.units_name)
        nameView.text = armyItem?.getName()

        val context = holder.itemView.context
        val type = armyItem?.getType()
        val bitmap = BitmapLoader.getUnitBitmap(type, false)
        
        val unitImage = holder.itemView.findViewById<ImageButton>(R.id.unit_image)
        val res = holder.itemView.context.resources
        val drawable = WeakCallbackBitmapDrawable(res, bitmap)
        unitImage.setImageDrawable(drawable)
        // The row's army item is stored as the tag, so the one listener shared by all rows has the
        // item on the clicked view.
        unitImage.tag = armyItem
        unitImage.setOnClickListener(ElvetorUnitsViewHolder.clickListener)

        val freeInfo = holder.itemView.findViewById<UnitsInfo>(R.id.free_units_info)
        val freeSkull = freeInfo.findViewById<ImageView>(R.id.skull_img)
        val freeRevival = armyItem?.free
        val freeId = freeRevival?.getWillExpireAmount()
        // The skull tag holds the part's will-expire amount, or null when that part is absent.
        freeSkull.tag = freeId
        freeSkull.setOnClickListener(ElvetorUnitsViewHolder.clickListener)

        val paidInfo = holder.itemView.findViewById<UnitsInfo>(R.id.paid_units_info)
        val paidSkull = paidInfo.findViewById<ImageView>(R.id.skull_img)
        val paidRevival = armyItem?.paid
        val paidId = paidRevival?.getWillExpireAmount()
        paidSkull.tag = paidId
        paidSkull.setOnClickListener(ElvetorUnitsViewHolder.clickListener)

        val dividerView = holder.itemView.findViewById<View>(R.id.divider)
        val freeUnitsInfo = holder.itemView.findViewById<UnitsInfo>(R.id.free_units_info)
        val paidUnitsInfo = holder.itemView.findViewById<UnitsInfo>(R.id.paid_units_info)
        
        // getTimeLeft is multiplied by 1000 as seconds. Example: 120 s left and updateTime 30 000
        // ms ago gives a timer start of 120 000 − 30 000 = 90 000 ms. A null updateTime leaves the
        // full 120 000.
        val nowMillis = System.currentTimeMillis()
        val freeEndTime = armyItem?.free?.getTimeLeft() ?: 0L
        val freeEndTimeMillis = freeEndTime * 1000
        val paidEndTime = armyItem?.paid?.getTimeLeft() ?: 0L
        val paidEndTimeMillis = paidEndTime * 1000
        
        // Time passed since the data was loaded
        val referenceTime = if (millis == 0L) 0L else nowMillis - millis
        // The result goes negative once more time has passed than was left.
        val startFreeTimer = freeEndTimeMillis - referenceTime
        val startPaidTimer = paidEndTimeMillis - referenceTime
        
        // The divider is shown only when the item has both a free and a paid part.
        if (armyItem?.free == null || armyItem.paid == null) {
            dividerView.visibility = View.GONE
        } else {
            dividerView.visibility = View.VISIBLE
        }

        // Defaults to not revivable when there is no entity.
        val revivable = state?.isRevivable() ?: false
        if (armyItem?.free != null) {
            freeUnitsInfo.visibility = View.VISIBLE
            val count = armyItem.free!!.getAmount()
            val setup = ElvetorUnitsViewHolder.clickListener
            // The free part passes false and no calculation info. The paid part below passes true
            // and the entity's calculation info.
            freeUnitsInfo.bindUnitsInfo(armyItem, count, false, null, revivable, setup)
            // Each bind starts a new CountdownTimer that holds this holder. onViewRecycled cancels
            // it before the row is reused.
            freeUnitsInfo.startTimer(startFreeTimer, CountdownTimer(holder))
            freeUnitsInfo.setupUnitCountWatcher()
        } else {
            freeUnitsInfo.visibility = View.GONE
        }

        if (armyItem?.paid != null) {
            paidUnitsInfo.visibility = View.VISIBLE
            val info = state?.getCalculationInfo()
            val count = armyItem.paid!!.getAmount()
            val setup = ElvetorUnitsViewHolder.clickListener
            paidUnitsInfo.bindUnitsInfo(armyItem, count, true, info, revivable, setup)
            paidUnitsInfo.startTimer(startPaidTimer, CountdownTimer(holder))
            paidUnitsInfo.setupUnitCountWatcher()
        } else {
            paidUnitsInfo.visibility = View.GONE
        }
    }

    /**
     * Cancels the timers of both UnitsInfo sections, so a reused row does not keep counting down
     * for its former item. Header holders have no timers and are skipped.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ElvetorUnitsViewHolder) {
            val freeInfo = holder.itemView.findViewById<UnitsInfo>(R.id.free_units_info)
            val paidInfo = holder.itemView.findViewById<UnitsInfo>(R.id.paid_units_info)
            freeInfo.timer?.cancel()
            paidInfo.timer?.cancel()
        }
    }
}
