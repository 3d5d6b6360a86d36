/*
 * Drives a screen that lists the player's units under seven type tabs, with a collapsible
 * description, a unit info dialog and free or diamond-paid revive actions. The selected tab sets
 * the filter string sent with every load and revive request, through getUnitTypeFilter. Unit data
 * arrives two ways: onRefreshUi reads the bound model, and onResult takes an ElvetorEntity, with
 * this view registered as the controller's updateListener. Both paths feed the same adapter and
 * switch the same no-units layout. A tab click marks reloadPending and refreshes, and
 * refreshTabsAndAdapter then sends one load for the new filter.
 */
package app.elvetor

import alliance.boss.tabs.AnimationUpdateListener
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.barracks.CancelDialogAction
import app.elvetor.controller.ElvetorController
import app.controllers.ElvetorServiceCallback
import app.map.holdings.HoldingsController
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.CustomTabsView
import org.pelrirel.android.v6.custom.view.elvetor.UnitsInfo
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.mvc.entity.elvetor.ElvetorEntity
import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.elvetor.ElvetorService
import org.pelrirel.android.v6.mvc.view.AbstractView
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog
import org.pelrirel.android.v6.util.BitmapLoader
import org.pelrirel.android.v6.util.LocaleManager
import org.pelrirel.android.v6.util.NumberUtils
import org.pelrirel.android.v6.util.UnitsType
import java.util.Locale

/**
 * Acts as its own listener for tabs, unit actions and results, so the tab bar, the adapter and the
 * controller all call back into this one instance.
 */
class ElvetorView : AbstractView<ElvetorEntity, ElvetorController>(),
    CustomTabsView.TabListener, UnitsInfo.UnitsActionListener,
    HoldingsController.HoldingsResultListener {
    override fun getViewId(): Int {
        return R.layout.elvetor_view
    }

    override fun getTitle(): String {
        return getString(R.string.elvetor)
    }

    private var tabsView: CustomTabsView? = null
    private var longDescription: TextView? = null
    private var shortDescription: TextView? = null
    private var expandArrow: ImageView? = null
    private var handler: Handler? = null
    /**
     * Posted once from onChildLayoutReady and kept here so onDestroyView can cancel it if it has
     * not run yet.
     */
    private var hideTask: Runnable? = null
    /**
     * Starts true, so the first toggle, the one run by hideTask, collapses the description.
     */
    private var descriptionExpanded = true

    private var unitsRecycler: RecyclerView? = null

    override fun onChildLayoutReady(view: View?) {
        tabsView = view?.findViewById<View>(R.id.tabs_layout) as CustomTabsView?
        tabsView?.tabListener = this
        val items = ArrayList<CustomTabsView.TabItem>()
        // Each item's list position is the subtab index that getUnitTypeFilter maps to a unit
        // type, so reordering these items changes which filter each icon sends; position 0 falls
        // through to ALL.
        items.add(0, CustomTabsView.TabItem(R.drawable.trainings_all, R.drawable.trainings_all_dark, null))
        items.add(1, CustomTabsView.TabItem(R.drawable.trainings_spears, R.drawable.trainings_spears_dark, null))
        items.add(2, CustomTabsView.TabItem(R.drawable.trainings_sword, R.drawable.trainings_sword_dark, null))
        items.add(3, CustomTabsView.TabItem(R.drawable.trainings_arrows, R.drawable.trainings_arrows_dark, null))
        items.add(4, CustomTabsView.TabItem(R.drawable.trainings_horseman, R.drawable.trainings_horseman_dark, null))
        items.add(5, CustomTabsView.TabItem(R.drawable.trainings_carts, R.drawable.trainings_carts_dark, null))
        items.add(6, CustomTabsView.TabItem(R.drawable.trainings_catapult, R.drawable.trainings_catapult_dark, null))

        tabsView?.subTabItems = items

        val information = view?.findViewById<View>(R.id.information_tv) as TextView?
        information?.text = getString(R.string.information).uppercase(Locale.getDefault())

        expandArrow = view?.findViewById<View>(R.id.expand_arrow) as ImageView?
        expandArrow?.setOnClickListener { it -> toggleDescription(it) }

        longDescription = view?.findViewById<View>(R.id.long_description) as TextView?
        shortDescription = view?.findViewById<View>(R.id.short_description) as TextView?

        handler = Handler()
        hideTask = Runnable { toggleDescription(expandArrow) }
        // Collapses the description one second after layout; it goes through toggleDescription, so
        // the arrow rotates as well.
        handler?.postDelayed(hideTask, 1000)


        unitsRecycler = view?.findViewById(R.id.unit_sections_recycler)
        unitsRecycler?.setOnTouchListener(TouchActionListener(this))
        // The adapter starts with the creation time; refreshes and results later overwrite
        // updateTime with the current time.
        adapter = ElvetorUnitsAdapter( this, System.currentTimeMillis())
        adapter!!.setItemClickListener(this)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        layoutManager!!.scrollToPositionWithOffset(0, 0)
        unitsRecycler?.setLayoutManager(layoutManager)
        unitsRecycler?.setAdapter(adapter)
        (controller as ElvetorController).updateListener = this
    }

    /**
     * Starts an asynchronous load for the current tab's filter. The result goes to a new
     * ElvetorServiceCallback built from the controller and its navigationListener, not to this
     * view directly; onViewShown sends the same request.
     */
    fun loadUnits() {
        val filter = getUnitTypeFilter()
        val elvetorController = controller as ElvetorController
        val elvetorServiceCallback = ElvetorServiceCallback(elvetorController, elvetorController.navigationListener)
        (
                AsyncServiceFactory.createAsyncService(
                    ElvetorService::class.java,
                    elvetorServiceCallback
                ) as ElvetorService
                ).load(filter)
    }

    override fun onRefreshUi() {
        val infoArray = model?.getDescriptionInfo()
        if (infoArray != null) {
            val c = infoArray.getNumber()
            // The count is formatted once, so the exact same text is both inserted into the
            // description and searched for below.
            var formattedNum = NumberUtils.wholeFormat.format(c)
            shortDescription?.text = infoArray.getShortDescription()
            // The long description is a format pattern, and the formatted count fills its
            // placeholder.
            var longText = String.format(infoArray.getLongDescription(), formattedNum)

            // Finds the first occurrence of the inserted count; with text "You hold 250 units" and
            // formattedNum "250", index is 9 and the span covers 9 to 12. A matching digit run
            // earlier in the pattern would be coloured instead.
            val index = longText.indexOf(formattedNum, 0)

            val spannable = SpannableString(longText)
            try {
                val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.TextColorWhite))
                spannable.setSpan(foregroundColorSpan, index, index + formattedNum.length , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                longDescription?.setText(spannable, TextView.BufferType.SPANNABLE)
            } catch (e: IndexOutOfBoundsException) {
                longDescription?.text = model?.getDescriptionInfo()?.getLongDescription()
            }

        }
        // Runs even when the model has no description info, so tabs and adapter refresh on every
        // UI refresh and any pending reload is sent here.
        refreshTabsAndAdapter()

        // A non-null no-units message replaces the list with the message layout; null shows the
        // list again.
        if (model?.getNoUnitsMessage() != null) {
            unitsRecycler?.visibility = View.GONE
            view?.findViewById<LinearLayout>(R.id.no_units_layout)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.no_units_message)?.text = model?.getNoUnitsMessage()
        } else {
            unitsRecycler?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.no_units_layout)?.visibility = View.GONE
        }

    }

    /**
     * This collapses to height 0, or expands back to the content height. The arrow turns 180 degrees, and fillAfter keeps it
     * turned after the animation ends.
     */
    private fun toggleDescription(view: View?) {
        // Does nothing when the description view was not found, leaving descriptionExpanded
        // unchanged.
        if (longDescription != null) {
            // State flips first, so the height target and the rotation below both read the new
            // state.
            descriptionExpanded = !descriptionExpanded
            animateViewHeight(if (descriptionExpanded) ViewGroup.LayoutParams.WRAP_CONTENT else 0, longDescription!!)
            // Expanding rotates from 180 to 0 degrees and collapsing from 0 to 180, so the arrow
            // always ends opposite to where it started.
            val fromDegrees = if (descriptionExpanded) 180f else 0f
            val rotateAnimation = RotateAnimation(
                fromDegrees,
                180f - fromDegrees,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f
            )
            rotateAnimation.duration = 300L
            rotateAnimation.fillAfter = true
            view?.startAnimation(rotateAnimation)
        }
    }

    /**
     * Animates the view's height from its current value to endVal over 300 ms, handing each update
     * to AnimationUpdateListener.
     */
    private fun animateViewHeight(endVal: Int, view: View) {
        view.clearAnimation()
        var endValFinal = endVal
        // WRAP_CONTENT means: measure the content height first
        if (endVal == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Width is capped at the view's current width and height is left free, so
            // measuredHeight is what the text needs at that width; the WRAP_CONTENT constant
            // itself is not a height to animate to.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            endValFinal = view.measuredHeight
        }
        // Starting from view.height means a toggle during a running animation continues from the
        // current size.
        val valueAnimator = ValueAnimator.ofInt(view.height, endValFinal)
        valueAnimator.duration = 300L
        valueAnimator.addUpdateListener(AnimationUpdateListener(1, view))
        valueAnimator.start()
    }

    override fun shouldHandleBack(): Boolean {
        return false
    }

    /**
     * Maps the selected subtab to a unit type string; a missing tab bar, subtab 0 or any index
     * above 6 gives ALL. Every load and revive call in this view takes its filter from here.
     */
    fun getUnitTypeFilter(): String {
        return when (tabsView?.currentSubTab) {
            1 -> UnitsType.SPEARMEN.getValue()
            2 -> UnitsType.SWORDSMEN.getValue()
            3 -> UnitsType.ARCHERS.getValue()
            4 -> UnitsType.CAVALRY.getValue()
            5 -> UnitsType.SUPPLY_WAGONS.getValue()
            6 -> UnitsType.SIEGE_MACHINES.getValue()
            else -> UnitsType.ALL.getValue()
        }
    }

    /**
     * Reloads each time the view is shown, using whichever tab is selected at that moment.
     */
    override fun onViewShown() {
        super.onViewShown()
        val filter = getUnitTypeFilter()
        val elvetorController = controller as ElvetorController
        val elvetorServiceCallback = ElvetorServiceCallback(elvetorController, elvetorController.navigationListener)
        (
                AsyncServiceFactory.createAsyncService(
                    ElvetorService::class.java,
                    elvetorServiceCallback
                ) as ElvetorService
                ).load(filter)
    }

    override fun onClick(view: View) {
        val id = view.id
        when (id) {
            R.id.unit_image -> {
                // The unit image carries its ArmyItem as tag; with a null tag the safe calls pass
                // null into every lookup below.
                val item = view.tag as PelveTorArmyEntity.ArmyItem?
                playSoundFx()
                // Open dialog ...
                val bundle = Bundle()
                bundle.putInt("layout_r_id", R.layout.base_info_dialog)
                bundle.putParcelable(
                    "item_icon_red_id",
                    BitmapLoader.getUnitBitmap(item?.getType(), false)
                )
                bundle.putString("title_txt", item?.getName())
                bundle.putString("item_desc", item?.getDescription())
                bundle.putString(
                    "item_unit_dialog_attack",
                    LocaleManager.formatLocalized("%s", item?.getAttack())
                )
                bundle.putString(
                    "item_unit_dialog_hit_points",
                    LocaleManager.formatLocalized("%s", item?.getHitPoints())
                )
                bundle.putString(
                    "item_unit_dialog_speed",
                    LocaleManager.formatLocalized("%s", item?.getSpeed())
                )
                bundle.putString(
                    "item_unit_dialog_carrying_capacity",
                    LocaleManager.formatLocalized("%s", item?.getCarryingCapacity())
                )
                bundle.putString(
                    "item_unit_dialog_pillage_strength",
                    LocaleManager.formatLocalized("%s", item?.getPillageStrength())
                )
                bundle.putString(
                    "item_unit_dialog_upkeep",
                    LocaleManager.formatLocalized("%s", item?.getUpkeep())
                )
                val unitInfoDialog =
                    DialogFactory.createDialog(
                        UnitInfoDialog::class.java,
                        bundle,
                        null
                    ) as UnitInfoDialog
                // Closing the dialog reports back to this view through CancelDialogAction.
                unitInfoDialog.addCloseListener(CancelDialogAction(2, this))
                // fragmentManager!! throws if the view has no fragment manager at this point.
                unitInfoDialog.show(fragmentManager!!, "unit_info_dialog")
                return
            }

            R.id.unit_pictogram -> {
                showToastPopup(view, getString(R.string.available_units))
            }

            R.id.skull_img -> {
                // The skull's tag is the value inserted into the expiry text.
                showToastPopup(view,  String.format(getString(R.string.units_expire_in), view.tag ))
            }
        }
    }


    /**
     * Revives Quantity units of TroopType at no cost, sending mode "free" with the current tab's
     * filter.
     */
    override fun onReviveUnits(Quantity: Int, TroopType: String) {
        val filter = getUnitTypeFilter()
        (controller as ElvetorController).getService().reviveFreeUnits("free", filter, Quantity, TroopType)
    }

    /**
     * Revives every free unit under the current filter, with mode "allFree".
     */
    fun reviveAllFreeUnits2() {
        val filter = getUnitTypeFilter()
        (controller as ElvetorController).getService().reviveAllFreeUnits("allFree", filter)
    }

    /**
     * Compares the model's diamond balance, 0 when unknown, against numberOfDiamond; the request's
     * cost comes from the model's calculation price, 0 when absent. Example: balance 50 and
     * numberOfDiamond 80 calls showNotEnoughDiamonds(50, 80) and sends nothing.
     */
    override fun onReviveWithDiamonds(quantity: Int, numberOfDiamond: Int, type: String) {
        val diamonds = model?.getDiamonds() ?: 0L
        if (diamonds>=numberOfDiamond) {
            val filter = getUnitTypeFilter()

            val cost = model?.getCalculationInfo()?.getPrice()?.toLong() ?: 0L
            (controller as ElvetorController).getService().revivePaidUnits(
                "paid",
                filter,
                cost,
                quantity,
                type
            )
        } else {
            showNotEnoughDiamonds(diamonds, numberOfDiamond.toLong())
        }
    }

    fun reviveAllPaidUnits2() {
        val diamonds = model?.getDiamonds() ?: 0L
        // The required amount is the model's total diamonds for all units, and a missing total
        // counts as 0.
        val numberOfDiamond = model?.getTotalInfo()?.getTotalDiamonds() ?: 0L
        if (diamonds>=numberOfDiamond) {
            val filter = getUnitTypeFilter()
            val cost = model?.getCalculationInfo()?.getPrice()?.toLong() ?: 0L
            (controller as ElvetorController).getService().reviveAllPaidUnits(
                "allPaid",
                filter,
                cost
            )
        } else {
            showNotEnoughDiamonds(diamonds, numberOfDiamond)
        }
    }

    override fun onReviveCancel() {
        showSnackbar(R.drawable.img_system_messages_neutral, getString(R.string.unavailable_revive_message))
    }

    override fun onTimerFinished() {
        showSnackbar(R.drawable.img_system_messages_negative, getString(R.string.no_selected_units_error))
    }

    /**
     * Shows a message dialog with the default title, tagged "elvetor_message"; it needs an
     * attached fragmentManager.
     */
    private fun showSnackbar(icon: Int, message: String) {
        DialogFactory.createMessageDialog(icon, getString(R.string.dialog_title_default), message)
            .show(fragmentManager!!, "elvetor_message")
    }

    /**
     * Cancels the delayed collapse so toggleDescription cannot run against views after they are
     * destroyed.
     */
    override fun onDestroyView() {
        if (hideTask != null && handler != null) {
            handler!!.removeCallbacks(hideTask)
        }
        super.onDestroyView()
    }

    private fun refreshTabsAndAdapter() {
        tabsView?.rebuildTabs()
        adapter?.setElvetorEntity(model)
        adapter?.notifyDataSetChanged()
        // The mode follows the selected subtab, 0 when there is no tab bar.
        adapter?.setMode(tabsView?.currentSubTab ?: 0)
        adapter?.updateTime = System.currentTimeMillis()
        if (reloadPending) {
            // The flag is cleared before the load is sent, so each tab click causes at most one
            // reload however many refreshes follow.
            reloadPending = false
            val filter = getUnitTypeFilter()
            (controller as ElvetorController).getService().load(filter)
        }
    }

    // Set on tab click so the next refresh reloads the units for the selected filter
    private var reloadPending = false

    /**
     * Anything other than an ElvetorEntity is ignored. With a no-units message it shows the
     * message and returns before touching the adapter, so the hidden list keeps its previous data.
     */
    override fun onResult(resultData: Bundle?, data: Any?) {
        if (data is ElvetorEntity) {
            if (data.getNoUnitsMessage() != null) {
                unitsRecycler?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.no_units_layout)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.no_units_message)?.text = data.getNoUnitsMessage()
                return
            } else {
                unitsRecycler?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.no_units_layout)?.visibility = View.GONE
            }
            adapter?.setItemClickListener(this)
            // Stored in a static field of ElvetorUnitsViewHolder, so holders can reach this view
            // without holding a reference to it.
            ElvetorUnitsViewHolder.pendingCallback = this
            adapter?.updateTime = System.currentTimeMillis()
            adapter?.setElvetorEntity(data)
            adapter?.notifyDataSetChanged()
            adapter?.setMode(tabsView?.currentSubTab ?: 0)
        }
    }

    /**
     * Created in onChildLayoutReady and null before that, so the safe calls elsewhere do nothing
     * until layout.
     */
    var adapter: ElvetorUnitsAdapter? = null

    /**
     * The tab's tag is its subtab index. reloadPending is set before the same-tab check, so
     * clicking the current tab again still makes the next refresh reload, while a new tab
     * refreshes at once and sends that load.
     */
    override fun onTabClick(view: View) {
        reloadPending = true
        val buttonId = view.tag as Int
        if (tabsView?.currentSubTab == buttonId) {
            return
        }
        tabsView?.currentSubTab = buttonId
        refreshTabsAndAdapter()
    }


}
