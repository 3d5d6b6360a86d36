/*
 * Shows one barracks' trainings in three collapsible groups (started, completed and pending), each
 * with its own RecyclerView, and lets the player filter them by unit type through eight sub-tabs.
 * onChildLayoutReady wires the views once. onRefreshUi then reads the model, applies any filter
 * passed in params, updates the discount banner and costs, rebinds the group headers and lists,
 * and reopens the groups recorded as expanded. The selected tab is the only source of the filter:
 * currentFilter turns it into a UnitsType value, and each service call here passes that value
 * along. Expansion state sits in expandedGroups, keyed by group id 0–2, and one shared
 * CountdownTimer runs the per-row timers.
 */
package app.barracks

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat

import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.CustomTabsView
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.custom.view.RVNestedScrollView
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView
import org.pelrirel.android.v6.custom.view.diamondEvents.DiamondDiscountBanner
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity.TrainingsItem
import org.pelrirel.android.v6.mvc.view.AbstractView
import org.pelrirel.android.v6.util.NumberUtils
import org.pelrirel.android.v6.util.UnitsType
import org.pelrirel.android.v6.util.ViewUtils2
import org.pelrirel.android.v6.util.BitmapLoader
import org.pelrirel.android.v6.util.LocaleManager
import org.pelrirel.android.v6.util.IconResources
import org.pelrirel.android.v6.dialog.DialogFactory
import app.barracks2.BarracksTrainingsPager
import app.drawable.WeakCallbackBitmapDrawable
import app.ui.adapter.ArrayRecyclerAdapter
import premium.NotEnoughDiamondsDialog
import tutorial.QuestData
import org.pelrirel.android.v6.questnavigation.QuestNavigationHelper
import timer.CountdownTimer
import listeners.MultiClickListener

/**
 * Acts as the click listener for the train-all button, as the countdown listener so that finished
 * timers trigger a reload, and as the tab listener for the sub-tab row.
 */
class BarracksTrainingsView : AbstractView<BarracksTrainingsEntity?, BarracksTrainingsPager?>(), View.OnClickListener,
        CountdownTimer.CountdownListener, CustomTabsView.TabListener {
    /**
     * Written both by onRefreshUi and by every read of currentFilter, so the title follows
     * whichever tab was resolved last.
     */
    var tabTitle: TextView? = null
    var subTabs: CustomTabsView? = null
    /**
     * Set by onTabClick. If the click changes the tab, onTabClick loads at once and clears it. If
     * the clicked tab is already selected, the flag stays true and the next onRefreshUi performs
     * the load.
     */
    var loadPending = false

    // Groups
    var trainingTimer: CountdownTimer? = null
    var discountBanner: DiamondDiscountBanner? = null
    /**
     * Created lazily on the first refresh that has a discount, then reused by later refreshes.
     */
    var discountTimer: CountdownTimer? = null
    /**
     * Copied from the model on each refresh; onClick and onActionClick compare costs against this
     * copy, not against live data.
     */
    var playerDiamonds = 0
    var trainAllCost = 0
    /**
     * Group id 0 is started, 1 is completed and 2 is pending; expandGroup, collapseGroup,
     * bindGroup, onRefreshUi and onGroupClick all use these same ids to choose the view, list,
     * adapter and header holder.
     */
    var startedGroup: View? = null
    var startedRecycler: RecyclerView? = null
    var startedAdapter: TrainingsAdapter? = null
    var startedGroupHolder: GroupHolder? = null
    var completedGroup: View? = null
    var completedRecycler: RecyclerView? = null
    var completedAdapter: TrainingsAdapter? = null
    var completedGroupHolder: GroupHolder? = null
    var pendingGroup: View? = null
    var pendingRecycler: RecyclerView? = null
    var pendingAdapter: TrainingsAdapter? = null
    var pendingGroupHolder: GroupHolder? = null
    /**
     * Shared by all three lists so rows can move between them; setupRecycler creates it on first
     * use.
     */
    var recycledViewPool: RecyclerView.RecycledViewPool? = null
    var nestedScrollView: RVNestedScrollView? = null
    /**
     * Maps a group id to true while that group is expanded; a missing key reads as false. It stays
     * null until onChildLayoutReady, and expand, collapse and the refresh loop do nothing while it
     * is null.
     */
    var expandedGroups: SparseBooleanArray? = null

    // Height limit for an expanded group's list; longer lists scroll inside it
    var maxGroupHeight = 0

    override fun isStateTransitionEnabled(): Boolean {
        return false
    }

    override fun getViewId(): Int {
        return R.layout.barracks_all_trainings_view
    }

    /**
     * Looks up and wires every child view once the layout exists. It creates expandedGroups, the
     * three adapters and trainingTimer, which the refresh and binding code reach through
     * null-checked calls.
     */
    override fun onChildLayoutReady(view: View) {
        // Base-class helper that shows and dismisses the guide arrows drawn over buttons.
        navHelper = QuestNavigationHelper()
        expandedGroups = SparseBooleanArray()

        // Discount Banner
        discountBanner = view.findViewById(R.id.diamond_discount_banner)

        // Started
        startedGroup = view.findViewById(R.id.started_group)
        startedGroupHolder = GroupHolder(startedGroup)

        // Completed
        completedGroup = view.findViewById(R.id.completed_group)
        completedGroupHolder = GroupHolder(completedGroup)

        // Pending
        pendingGroup = view.findViewById(R.id.pending_group)
        pendingGroupHolder = GroupHolder(pendingGroup)

        // Started Recycler
        startedRecycler = view.findViewById(R.id.started_recycler)
        // Each list gets its own adapter but the same layout manager setup and the shared view
        // pool.
        startedAdapter = TrainingsAdapter()
        setupRecycler(startedRecycler, startedAdapter)
        completedRecycler = view.findViewById(R.id.completed_recycler)
        completedAdapter = TrainingsAdapter()
        setupRecycler(completedRecycler, completedAdapter)
        pendingRecycler = view.findViewById(R.id.pending_recycler)
        pendingAdapter = TrainingsAdapter()
        setupRecycler(pendingRecycler, pendingAdapter)
        tabTitle = view.findViewById(R.id.training_groups_current_tab_title)
        // Passing this makes onCountdownFinished the callback when a row's countdown ends.
        trainingTimer = CountdownTimer(this)
        nestedScrollView = view.findViewById(R.id.nested)
        // Any scroll of the outer container removes guide arrows that would otherwise point at
        // moved buttons.
        nestedScrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> navHelper.dismissArrows() })
        // Defers work until the root view has a measured size; the listener receives this view.
        ViewUtils2.whenSizeKnown(view, SizeChangeListener(this))
        subTabs = view.findViewById(R.id.type_tabs_layout)
        // Routes tab clicks to onTabClick.
        subTabs?.tabListener = this
        val tabs = subTabs
        if (tabs != null) {
            // The list index is the tab position that currentFilter and onRefreshUi use: 0 all, 1
            // spearmen, 2 swordsmen, 3 archers, 4 cavalry, 5 spies, 6 supply wagons, 7 siege
            // machines. Changing this order without changing those two mappings selects the wrong
            // filter.
            val tabItems = ArrayList<CustomTabsView.TabItem>()
            tabItems.add(0, CustomTabsView.TabItem(R.drawable.trainings_all, R.drawable.trainings_all_dark, null))
            tabItems.add(1, CustomTabsView.TabItem(R.drawable.trainings_spears, R.drawable.trainings_spears_dark, null))
            tabItems.add(2, CustomTabsView.TabItem(R.drawable.trainings_sword, R.drawable.trainings_sword_dark, null))
            tabItems.add(3, CustomTabsView.TabItem(R.drawable.trainings_arrows, R.drawable.trainings_arrows_dark, null))
            tabItems.add(4, CustomTabsView.TabItem(R.drawable.trainings_horseman, R.drawable.trainings_horseman_dark, null))
            tabItems.add(5, CustomTabsView.TabItem(R.drawable.trainings_spy, R.drawable.trainings_spy_dark, null))
            tabItems.add(6, CustomTabsView.TabItem(R.drawable.trainings_carts, R.drawable.trainings_carts_dark, null))
            tabItems.add(7, CustomTabsView.TabItem(R.drawable.trainings_catapult, R.drawable.trainings_catapult_dark, null))
            tabs.subTabItems = tabItems
        }
    }

    /**
     * Rebuilds the whole screen from the model. It applies a one-time filter from params, updates
     * the discount banner and cached costs, runs a pending load, binds the three headers and
     * lists, and then resizes any group still marked as expanded so it fits its new item count.
     */
    override fun onRefreshUi() {
        navHelper.dismissArrows()
        val params = this.params
        if (params != null) {
            if (params.containsKey("barrack_id")) {
                params.getInt("barrack_id")
            }
            // A filter passed in params picks the starting tab only once, because it is removed
            // afterwards and later refreshes keep the user's own choice. For example, SWORDSMEN
            // sets the swordsmen title and tab 2, while an unknown value falls through to tab 0
            // and the "all" title.
            if (params.containsKey("filter_value")) {
                val filterValue = params.getString("filter_value")
                val currentTab = if (filterValue == UnitsType.SPEARMEN.value) {
                    tabTitle?.setText(getStringRes(R.string.barracks_trainings_tab_title_spearmen))
                    1
                } else if (filterValue == UnitsType.SWORDSMEN.value) {
                    tabTitle?.setText(getStringRes(R.string.barracks_trainings_tab_title_swordsmen))
                    2
                } else if (filterValue == UnitsType.ARCHERS.value) {
                    tabTitle?.setText(getStringRes(R.string.black_market_subtab_archers))
                    3
                } else if (filterValue == UnitsType.CAVALRY.value) {
                    tabTitle?.setText(getStringRes(R.string.black_market_subtab_cavalry))
                    4
                } else if (filterValue == UnitsType.SPIES.value) {
                    tabTitle?.setText(getStringRes(R.string.command_center_counter_espionage_spies))
                    5
                } else if (filterValue == UnitsType.SUPPLY_WAGONS.value) {
                    tabTitle?.setText(getStringRes(R.string.depot_station_gold_transfer_wagons))
                    6
                } else if (filterValue == UnitsType.SIEGE_MACHINES.value) {
                    tabTitle?.setText(getStringRes(R.string.barracks_trainings_tab_title_siege))
                    7
                } else {
                    tabTitle?.setText(getStringRes(R.string.all))
                    0
                }
                subTabs?.currentSubTab = currentTab
                params.remove("filter_value")
            }
        }
        val diamondDiscount = model?.diamondDiscount
        // If there is a discount push it in the banner
        if (diamondDiscount != null) {
            val discountPercent = diamondDiscount.diamondDiscountPercent
            discountBanner?.setDiscount(discountPercent, diamondDiscount.title)
            if (discountTimer == null) {
                discountTimer = CountdownTimer(this, false)
            }
            // timeLeft is multiplied by 1000 before it is handed to the banner, so a value of 90
            // becomes 90000.
            discountBanner?.startTimer(diamondDiscount.timeLeft * 1000L, discountTimer!!)
            discountBanner?.visibility = View.VISIBLE
        } else {
            discountBanner?.visibility = View.GONE
        }
        // Both fall back to 0 when there is no model, so the train-all check 0 >= 0 passes.
        trainAllCost = model?.instantAllCost ?: 0
        playerDiamonds = model?.availableDiamonds ?: 0

        // Load tab layout
        subTabs?.rebuildTabs()

        // Classic Groups
        if (loadPending) {
            loadPending = false
            val controller = this.controller
            if (controller != null) {
                val filter = currentFilter
                controller.getTrainingsService().load(filter)
            }
        }
        // Headers are bound before the adapters receive their items; the header binding reads the
        // same trainingGroups arrays.
        bindGroup(startedGroupHolder, 0)
        bindGroup(completedGroupHolder, 1)
        bindGroup(pendingGroupHolder, 2)
        val trainingGroups = model?.trainingGroups
        if (trainingGroups != null) {
            startedAdapter?.setItems(trainingGroups.started)
            completedAdapter?.setItems(trainingGroups.completed)
            pendingAdapter?.setItems(trainingGroups.pending)
        } else {
            startedAdapter?.setItems(null)
            completedAdapter?.setItems(null)
            pendingAdapter?.setItems(null)
        }
        // Each group still flagged as expanded is refit to its new contents. An empty list is
        // collapsed with animation. Otherwise the flag is cleared first, because expandGroup
        // returns early for an already expanded group, and then the group is expanded again so the
        // height is measured against the new item count.
        if (expandedGroups != null) {
            val size = expandedGroups!!.size()
            for (i in 0 until size) {
                val groupId = expandedGroups!!.keyAt(i)
                if (expandedGroups!!.get(groupId, false)) {
                    var recyclerView: RecyclerView? = null
                    recyclerView = when (groupId) {
                        0 -> startedRecycler
                        1 -> completedRecycler
                        2 -> pendingRecycler
                        else -> null
                    }
                    val viewHasItems = (recyclerView != null && recyclerView.adapter != null
                            && (recyclerView.adapter?.itemCount ?: 0) > 0)
                    if (!viewHasItems) {
                        collapseGroup(groupId, true)
                    } else {
                        expandedGroups!!.put(groupId, false)
                        expandGroup(groupId, false)
                    }
                }
            }
        }
        // Group heights may have changed above, so the outer container is laid out again.
        nestedScrollView?.requestLayout()
    }

    /**
     * Collapses all three groups at once, without animation, before switching filters. The tab
     * position comes from the clicked view's tag, which must be an Int. A new position is selected
     * and loaded immediately; the same position leaves loadPending set for the next refresh.
     */
    override fun onTabClick(tabView: View) {
        collapseGroup(0, false)
        collapseGroup(1, false)
        collapseGroup(2, false)
        loadPending = true
        val tabPosition = tabView.tag as Int
        if (subTabs?.currentSubTab != tabPosition) {
            subTabs?.currentSubTab = tabPosition
            subTabs?.rebuildTabs()
            if (loadPending) {
                loadPending = false
                val controller = this.controller
                if (controller != null) {
                    val filter = currentFilter
                    controller.getTrainingsService().load(filter)
                }
            }
        }
    }

    /**
     * Only the train-all button is handled here. If the cached balance covers the cached cost, all
     * trainings matching the current filter are finished instantly; equal amounts such as 50 and
     * 50 pass. Otherwise the shortage dialog opens.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.barracks_training_group_train_all_btn -> if (playerDiamonds >= trainAllCost) {
                val controller = this.controller
                if (controller != null) {
                    val filterValue = currentFilter
                    controller.getTrainingsService().instantAll(filterValue)
                }
            } else {
                showNotEnoughDiamondsDialog(trainAllCost)
            }
            else -> {
            }
        }
    }

    override fun closeViewIfIdle() {
        // Creates the bundle if needed so the flag is in the params before the base close runs.
        if (params == null) {
            params = Bundle()
        }
        params.putBoolean("from_barracks_training_view", true)
        super.closeViewIfIdle()
    }

    /**
     * After the base refresh, training data is requested again for the tab that is currently
     * selected.
     */
    override fun onRefresh(params: Bundle?) {
        super.onRefresh(params)
        val controller = this.controller
        if (controller != null) {
            val filterValue = currentFilter
            controller.getTrainingsService().load(filterValue)
        }
    }

    override fun getTitle(): String {
        return getStringRes(R.string.barracks_current_trainings)
    }

    /**
     * Does nothing if the group is already expanded or no state map exists. Otherwise it records
     * the group as open, grows its list to the measured height while turning the arrow to 180
     * degrees, and makes that list the nested scroll target.
     */
    fun expandGroup(groupId: Int, withAnimation: Boolean) {
        if (expandedGroups != null && !expandedGroups!!.get(groupId, false)) {
            expandedGroups!!.put(groupId, true)
            var recyclerView: RecyclerView? = null
            var group: View? = null
            var earArrow: ImageView? = null
            recyclerView = when (groupId) {
                0 -> {
                    group = startedGroup
                    earArrow = startedGroupHolder?.earArrow
                    startedRecycler
                }
                1 -> {
                    group = completedGroup
                    earArrow = completedGroupHolder?.earArrow
                    completedRecycler
                }
                2 -> {
                    group = pendingGroup
                    earArrow = pendingGroupHolder?.earArrow
                    pendingRecycler
                }
                else -> null
            }
            if (recyclerView != null && group != null && earArrow != null) {
                // WRAP_CONTENT tells createHeightAnimator to measure the rows and clamp them to
                // maxGroupHeight. The group view is passed only when withAnimation is true;
                // otherwise the end listener receives null.
                val heightAnimator = createHeightAnimator(if (withAnimation) group else null, recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT)
                val arrowAnimator = ObjectAnimator.ofFloat(earArrow, View.ROTATION, 180f)
                playAnimations(heightAnimator, arrowAnimator)
            }
            navHelper.dismissArrows()
            if (recyclerView != null) {
                // The expanded list becomes the list the outer container coordinates its scrolling
                // with.
                nestedScrollView?.setTarget(recyclerView)
            }
        }
    }

    /**
     * Does nothing unless the group is currently expanded. With animation, the list height goes to
     * 0 and the arrow returns to 0 degrees over 700 ms. Without it, both are set at once, the list
     * and the outer container jump to the top, and the layout is requested.
     */
    fun collapseGroup(groupId: Int, withAnimation: Boolean) {
        if (expandedGroups == null || !expandedGroups!!.get(groupId, false)) {
            return
        }
        expandedGroups!!.put(groupId, false)
        var recyclerView: RecyclerView? = null
        var earArrow: ImageView? = null
        when (groupId) {
            0 -> {
                recyclerView = startedRecycler
                earArrow = startedGroupHolder?.earArrow
            }
            1 -> {
                recyclerView = completedRecycler
                earArrow = completedGroupHolder?.earArrow
            }
            2 -> {
                recyclerView = pendingRecycler
                earArrow = pendingGroupHolder?.earArrow
            }
            else -> {
            }
        }
        if (recyclerView != null && earArrow != null) {
            if (withAnimation) {
                val heightAnimator = createHeightAnimator(null, recyclerView, 0)
                val arrowAnimator = ObjectAnimator.ofFloat(earArrow, View.ROTATION, 0f)
                playAnimations(heightAnimator, arrowAnimator)
            } else {
                earArrow.setRotation(0f)
                recyclerView.getLayoutParams().height = 0
                // Resets the inner position so that a later expansion starts at the first row.
                recyclerView.scrollToPosition(0)
                recyclerView.requestLayout()

                // Scroll the contents to the top
                nestedScrollView?.scrollY = 0
            }
        }
    }

    /**
     * Gives a list a vertical, non-reversed manager (1 is LinearLayoutManager.VERTICAL), the
     * shared pool, and its adapter. The pool is created once, with room for 30 views of view type
     * 0.
     */
    fun setupRecycler(recyclerView: RecyclerView?, adapter: TrainingsAdapter?) {
        if (recycledViewPool == null) {
            recycledViewPool = RecyclerView.RecycledViewPool()
            recycledViewPool?.setMaxRecycledViews(0, 30)
        }
        recyclerView?.layoutManager = SafeLinearLayoutManager(context, 1, false)
        recyclerView?.setRecycledViewPool(recycledViewPool)
        val itemAnimator = recyclerView?.itemAnimator as SimpleItemAnimator?
        itemAnimator?.supportsChangeAnimations = false
        recyclerView?.adapter = adapter
    }

    /**
     * Fills one group header from the model: title, icon, unit total, buttons, costs and trainings
     * count. The group id picks both the trainings array and the header layout. Listeners are set
     * again on every bind, and guide-arrow scheduling runs for each training in the started and
     * completed groups.
     */
    fun bindGroup(holder: GroupHolder?, groupId: Int) {
        if (holder == null) {
            return
        }
        val container: View? = holder.holder
        val detailsLayout: RelativeLayout? = holder.detailsLayout
        val dividerMiddle: View? = holder.dividerMiddle
        val unitsValue: TextView? = holder.unitsValue
        val groupImage: ImageView? = holder.groupImage
        val groupTitle: TextView? = holder.groupTitle
        val trainAllOriginalCost: StrikeThroughRedTextView? = holder.trainAllCostOriginal
        val trainAllCostText: TextView? = holder.trainAllCostText
        val autoMobilizationLabel: TextView? = holder.autoMobilizationLabel
        val trainAllButton: IOButton? = holder.trainAllButton
        val mobilizeAllButton: IOButton? = holder.mobilizeAllButton
        // Fetch trainings list for specific holder
        val trainingGroups = model?.trainingGroups
        var trainings: Array<TrainingsItem>?
        trainings = if (trainingGroups != null) {
            when (groupId) {
                0 -> trainingGroups.started
                1 -> trainingGroups.completed
                2 -> trainingGroups.pending
                else -> null
            }
        } else {
            null
        }

        // Bind common handlers
        container?.setOnClickListener(ClickDelegate(groupId, this))
        trainAllButton?.setOnClickListener(this)
        // A new wrapped listener is made on each bind and also stored on the button under
        // LISTENER_KEY.
        val mobilizeAllListener: MultiClickListener = MultiClickListener(MobilizeAllListener())
        mobilizeAllButton?.setOnClickListener(mobilizeAllListener)
        mobilizeAllButton?.setTag(R.id.LISTENER_KEY, mobilizeAllListener)

        // Show the details if there are trainings and update the trainings counter
        if (trainings == null) {
            detailsLayout?.visibility = View.GONE
        } else {
            detailsLayout?.visibility = View.VISIBLE
            val countText: TextView? = holder.trainingsCount
            countText?.text = LocaleManager.formatLocalized(getString(R.string.barracks_trainings_group_more), trainings.size)
        }

        // Force update the UI state of each group
        when (groupId) {
            0 -> {
                // Started
                groupTitle?.setText(R.string.barracks_trainings_units_in_training)
                groupImage?.setImageResource(R.drawable.unit_group_in_training)
                autoMobilizationLabel?.setVisibility(View.GONE)
                unitsValue?.setText(NumberUtils.wholeFormat.format(model?.instantTrainUnitAmount))
                mobilizeAllButton?.setVisibility(View.GONE)
                trainAllButton?.setVisibility(View.VISIBLE)
                if (model?.isStartedDividerVisible == true && dividerMiddle != null) {
                    dividerMiddle.setVisibility(View.VISIBLE)
                } else {
                    dividerMiddle?.setVisibility(View.GONE)
                }
                trainAllCostText?.setText(NumberUtils.wholeFormat.format(model?.instantAllCost))
                trainAllCostText?.setVisibility(View.VISIBLE)
                val origCost: Int = model?.instantAllCostOrg ?: 0
                // The crossed-out original price appears only for a positive value; 0 or a missing
                // value hides it.
                if (origCost > 0) {
                    // Show the crossed-out original cost whenever one is supplied
                    trainAllOriginalCost?.setIsDiagonal(true)
                    trainAllOriginalCost?.setText(NumberUtils.wholeFormat.format(model?.instantAllCostOrg))
                    trainAllOriginalCost?.setVisibility(View.VISIBLE)
                } else {
                    trainAllOriginalCost?.setVisibility(View.GONE)
                }
                // Each started training may schedule a guide arrow on the train-all button.
                if (trainings != null) {
                    for (training in trainings) {
                        scheduleItemAnimation(trainAllButton as View, training, true)
                    }
                }
            }
            1 -> {
                // Completed
                groupTitle?.setText(R.string.barracks_trainings_completed_trainings)
                groupImage?.setImageResource(R.drawable.all_units)
                // The completed group shows the auto-mobilization time from the model and offers
                // only the mobilize-all button.
                autoMobilizationLabel?.setText(model?.autoMobilizationTime)
                autoMobilizationLabel?.setVisibility(View.VISIBLE)
                unitsValue?.setText(NumberUtils.wholeFormat.format(model?.trainedUnitsAmount))
                trainAllButton?.setVisibility(View.GONE)
                trainAllCostText?.setVisibility(View.GONE)
                mobilizeAllButton?.setVisibility(View.VISIBLE)
                if (model?.isCompletedDividerVisible == true && dividerMiddle != null) {
                    dividerMiddle.setVisibility(View.VISIBLE)
                }
                if (trainings != null) {
                    for (training in trainings) {
                        // Completed trainings may schedule a guide arrow on the mobilize-all
                        // button instead.
                        scheduleItemAnimation(mobilizeAllButton as View, training, false)
                    }
                }
            }
            2 -> {
                // Pending
                groupTitle?.setText(R.string.barracks_trainings_pending_trainings)
                groupImage?.setImageResource(R.drawable.unit_group_pending)
                autoMobilizationLabel?.setText(R.string.barracks_trainings_waiting_units)
                unitsValue?.setText(NumberUtils.wholeFormat.format(model?.pendingTrainings))
                trainAllButton?.setVisibility(View.GONE)
                trainAllCostText?.setVisibility(View.GONE)
                mobilizeAllButton?.setVisibility(View.GONE)
                // INVISIBLE keeps the divider's space, so the pending header keeps the same layout
                // as the others.
                dividerMiddle?.setVisibility(View.INVISIBLE)
            }
            else -> {
            }
        }
    }

    /**
     * Builds, but does not start, an animator from the list's current height to a target height.
     * Any height other than WRAP_CONTENT is used as given. For WRAP_CONTENT, the wrap height is
     * estimated and capped at maxGroupHeight, and nested scrolling is turned on only when the cap
     * applies. Height updates and the end of the animation are handled by the two listeners
     * attached below.
     */
    fun createHeightAnimator(group: View?, recyclerView: RecyclerView, finalHeight: Int): ValueAnimator {
        var finalHeight: Int = finalHeight
        recyclerView.clearAnimation()
        if (finalHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            recyclerView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY))
            val child = recyclerView.getChildAt(0)
            var wrapHeight: Int
            // If a laid-out row exists, every row is assumed to share its height, so 120 px times
            // 5 items gives 600. Otherwise the list is measured with no height limit.
            if (child != null && child.getHeight() > 0 && recyclerView.getAdapter() != null) {
                wrapHeight = child.getHeight() * (recyclerView.getAdapter()?.itemCount ?: 0)
            } else {
                recyclerView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                wrapHeight = recyclerView.getMeasuredHeight()
            }
            // With maxGroupHeight 500, the 600 from above becomes 500 and the list scrolls inside.
            // With 800, the target stays 600 and inner scrolling is off.
            if (wrapHeight > maxGroupHeight) {
                recyclerView.setNestedScrollingEnabled(true)
                finalHeight = maxGroupHeight
            } else {
                recyclerView.setNestedScrollingEnabled(false)
                finalHeight = wrapHeight
            }
        }
        // Starting from the current height lets a click made during a running animation continue
        // from where the list is.
        val heightAnimator = ValueAnimator.ofInt(recyclerView.getHeight(), finalHeight)
        heightAnimator.addUpdateListener(AnimationUpdateDispatcher(0, recyclerView))
        heightAnimator.addListener(ScrollAnimatorListener(finalHeight, recyclerView, group, this))
        return heightAnimator
    }

    /**
     * Maps the selected tab position to a UnitsType value and, as a side effect, sets the matching
     * tab title on every read. A null tab row returns ALL and leaves the title unchanged, and so
     * does any position outside 0–7.
     */
    val currentFilter: String
        get() {
            val tabPosition = subTabs?.currentSubTab
            if (tabPosition != null && tabPosition == 0) {
                tabTitle?.setText(getStringRes(R.string.all))
                return UnitsType.ALL.value
            } else if (tabPosition != null && tabPosition == 1) {
                tabTitle?.setText(getStringRes(R.string.barracks_trainings_tab_title_spearmen))
                return UnitsType.SPEARMEN.value
            } else if (tabPosition != null && tabPosition == 2) {
                tabTitle?.setText(getStringRes(R.string.barracks_trainings_tab_title_swordsmen))
                return UnitsType.SWORDSMEN.value
            } else if (tabPosition != null && tabPosition == 3) {
                tabTitle?.setText(getStringRes(R.string.black_market_subtab_archers))
                return UnitsType.ARCHERS.value
            } else if (tabPosition != null && tabPosition == 4) {
                tabTitle?.setText(getStringRes(R.string.black_market_subtab_cavalry))
                return UnitsType.CAVALRY.value
            } else if (tabPosition != null && tabPosition == 5) {
                tabTitle?.setText(getStringRes(R.string.command_center_counter_espionage_spies))
                return UnitsType.SPIES.value
            } else if (tabPosition != null && tabPosition == 6) {
                tabTitle?.setText(getStringRes(R.string.depot_station_gold_transfer_wagons))
                return UnitsType.SUPPLY_WAGONS.value
            } else if (tabPosition != null && tabPosition == 7) {
                tabTitle?.setText(getStringRes(R.string.barracks_trainings_tab_title_siege))
                return UnitsType.SIEGE_MACHINES.value
            }
            return UnitsType.ALL.value
        }

    /**
     * Runs all the given animators together for 700 ms with acceleration and deceleration; the
     * set's duration overrides the durations of its child animators.
     */
    fun playAnimations(vararg animators: Animator) {
        val animatorSet = AnimatorSet()
        animatorSet.setDuration(700L)
        animatorSet.playTogether(*animators)
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.start()
    }

    /**
     * Both timers are cancelled before the base teardown so no tick or expiry callback reaches a
     * destroyed view.
     */
    override fun onDestroy() {
        trainingTimer?.cancel()
        discountTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Opens the shortage dialog with the required cost and the cached balance. The result and the
     * dismissal both come back to this view, and nothing is shown while no fragment manager is
     * available.
     */
    fun showNotEnoughDiamondsDialog(diamondCost: Int) {
        val message = NotEnoughDiamondsDialog.buildArguments(diamondCost, playerDiamonds.toLong())
        val dialog = DialogFactory.createDialog(NotEnoughDiamondsDialog::class.java, message, DialogResultCallback(this))
        dialog.addDismissListener(DismissAction(this))
        val fm = fragmentManager
        fm?.let { dialog.show(it, "not_enough_diamonds") }
    }

    /**
     * The timer id is ignored: any finished countdown reloads the whole list for the current
     * filter, and only while the fragment is added and visible.
     */
    override fun onCountdownFinished(timerId: Int) {
        // Reload the trainings for the current filter
        if (isAdded && isVisible) {
            val controller = this.controller
            if (controller != null) {
                val filterValue = currentFilter
                controller.getTrainingsService().load(filterValue)
            }
        }
    }

    /**
     * Places a one-time guide arrow on a group button for a training whose type matches the
     * current quest type. The started path, movedToCompleted true, runs only until expandedOnce is
     * set. The completed path runs only while collapsedOnce is false, and the started path clears
     * that flag again. Because the flags live in the companion object, they are shared by all
     * instances for the life of the process.
     */
    fun scheduleItemAnimation(buttonView: View, training: TrainingsItem, movedToCompleted: Boolean) {
        if (!expandedOnce && movedToCompleted || !collapsedOnce && !movedToCompleted) {
            if (training.type == QuestData.getInstance().type) {
                // The arrow waits for the next layout pass so the button has its final position;
                // the listener then removes itself so the arrow is shown once.
                buttonView.getViewTreeObserver().addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                navHelper.showArrow(buttonView, 2, 1, mCallbackSafeFragmentManager, false, false)
                                buttonView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                            }
                        })
                if (movedToCompleted) {
                    collapsedOnce = false
                    expandedOnce = true
                } else {
                    collapsedOnce = true
                }
            }
        }
    }

    /**
     * Finds the header views inside one group's view. Every field is null when the group view is
     * null, which is why all header access here is null-checked.
     */
    inner class GroupHolder(view: View?) {
        val holder: View? = view?.findViewById(R.id.group_holder)
        val groupImage: ImageView? = view?.findViewById(R.id.barracks_training_group_image)
        val groupTitle: TextView? = view?.findViewById(R.id.barracks_training_group_title)
        val unitsValue: TextView? = view?.findViewById(R.id.barracks_trainings_units_value)
        val autoMobilizationLabel: TextView? = view?.findViewById(R.id.barracks_trainings_auto_mobilization_label)
        val trainAllCostText: TextView? = view?.findViewById(R.id.barracks_training_group_train_all_cost)
        val trainAllCostOriginal: StrikeThroughRedTextView? = view?.findViewById(R.id.barracks_training_group_train_all_cost_original)
        val dividerMiddle: View? = view?.findViewById(R.id.barracks_training_group_divider_middle)
        val trainAllButton: IOButton? = view?.findViewById(R.id.barracks_training_group_train_all_btn)
        val mobilizeAllButton: IOButton? = view?.findViewById(R.id.barracks_training_group_mobilize_all_btn)
        val detailsLayout: RelativeLayout? = view?.findViewById(R.id.barracks_training_group_details_layout)
        val trainingsCount: TextView? = view?.findViewById(R.id.barracks_training_group_trainings_count)
        val earArrow: ImageView? = view?.findViewById(R.id.barracks_training_group_ear_arrow)

    }

    /**
     * Binds the rows of one group; all three groups use the same row layout, and the view types
     * match so the shared pool can reuse rows between them.
     */
    inner class TrainingsAdapter : ArrayRecyclerAdapter<TrainingsItem, RecyclerView.ViewHolder>() {
        override fun getLayoutResId(): Int {
            return R.layout.barracks_training_inner_list_item
        }

        /**
         * Resolves each row child once; the lateinit fields are filled here before any bind.
         */
        override fun createViewHolder(view: View): RecyclerView.ViewHolder {
            val holder = TrainingViewHolder(view)

            // Bindings
            holder.itemImage = view.findViewById(R.id.training_inner_item_img)
            holder.itemCount = view.findViewById(R.id.training_inner_item_count)
            holder.itemTimer = view.findViewById(R.id.training_inner_item_timer)
            holder.cancelButton = view.findViewById(R.id.training_inner_item_cancel)
            holder.actionButton = view.findViewById(R.id.training_inner_item_action_btn)
            holder.instantCost = view.findViewById(R.id.training_inner_item_instant_cost)
            holder.instantCostOriginal = view.findViewById(R.id.training_inner_item_instant_cost_original)
            holder.holdingPictogram = view.findViewById(R.id.training_inner_item_holding_pictogram)
            return holder
        }

        /**
         * Fills a row with its image, count, timer, cancel button, action button, diamond cost and
         * holding pictogram. A null item leaves the row untouched, so a reused row keeps its old
         * content.
         */
        override fun bindViewHolder(holder: RecyclerView.ViewHolder?, item: Any?) {
            val vh = holder as TrainingViewHolder?
            val training = item as TrainingsItem?

            // Bind data
            if (training != null) {
                // Image
                val `val` = training.type
                val context = vh?.itemView?.context
                val itemImage = BitmapLoader.getUnitBitmap(`val`, false)
                vh?.itemImage?.setImageDrawable(WeakCallbackBitmapDrawable(context?.resources, itemImage))

                // Min count
                val minCount = training.count
                vh?.itemCount?.setText(NumberUtils.wholeFormat.format(minCount))

                // Timer
                val itemTimer = vh?.itemTimer
                // smartEndTime is compared with SystemClock.elapsedRealtime: an end of 1,000,000
                // at a current time of 940,000 leaves 60,000 ms.
                val timeLeftMillis = training.smartEndTime - SystemClock.elapsedRealtime()
                val gameSecondsLeft = training.timeLeft
                // Three cases follow. A running, non-pending training gets a live countdown. A
                // pending one shows its fixed duration with no tick. Any other training shows its
                // auto-mobilization text without the clock icon.
                val hasGameTimer = gameSecondsLeft > 0 && !training.isPending
                if (hasGameTimer) {
                    val trainingId = training.id
                    // The old tick for this id is removed before a new one is added, so a rebound
                    // row never runs two ticks. The id also goes into the tag so recycling can
                    // find and remove it.
                    trainingTimer?.remove(trainingId)
                    itemTimer?.setText(LogAndTimeFormat.formatTimeSpan(timeLeftMillis, true, true))
                    itemTimer?.setTag(trainingId)
                    trainingTimer?.add(CountdownTimer.CountdownTick(trainingId, timeLeftMillis, itemTimer))
                    // The clock icon goes on the right for right-to-left locales and on the left
                    // otherwise.
                    if (LocaleManager.isRtl) {
                        itemTimer?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sand_clock_icon, 0)
                    } else {
                        itemTimer?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sand_clock_icon, 0, 0, 0)
                    }
                } else if (training.isPending) {
                    // The static pending time is timeLeft times 1000, so 45 is shown as a 45000 ms
                    // span.
                    val finalTime = LogAndTimeFormat.formatTimeSpan((training.timeLeft * 1000).toLong(), true, true)
                    itemTimer?.setText(finalTime)
                    if (LocaleManager.isRtl) {
                        itemTimer?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sand_clock_icon, 0)
                    } else {
                        itemTimer?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sand_clock_icon, 0, 0, 0)
                    }
                } else {
                    itemTimer?.setText(training.autoMobilizationTime)
                    itemTimer?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }

                // Cancel button
                val cancelButton = vh?.cancelButton
                val canBeCancelled = training.canCancel
                // INVISIBLE rather than GONE keeps the row's columns aligned when cancelling is
                // not allowed.
                cancelButton?.setVisibility(if (canBeCancelled) View.VISIBLE else View.INVISIBLE)
                cancelButton?.setOnClickListener(CancelTrainingClickListener(this@BarracksTrainingsView, training))

                // Main action button
                val actionButton = vh?.actionButton
                val isInstant = training.canInstantTrain
                val isMobilizeOnly = training.canMobilize
                var text = ""
                // Instant training takes precedence when a row allows both instant training and
                // mobilizing.
                if (isInstant) {
                    actionButton?.setBackgroundResource(R.drawable.button_diamonds_selector_small)
                    text = getStringRes(R.string.instant)
                    actionButton?.updateGlow(actionButton.context, true)
                    actionButton?.setDisableDiamondAnimation(false)
                } else if (isMobilizeOnly) {
                    text = getStringRes(R.string.mobilize)
                    // The shared pool is polled once per bind and refilled from allBackgrounds
                    // when it is empty, so successive mobilize buttons cycle through the
                    // backgrounds.
                    val colors = IOButton.DefaultButtonBackground.backgroundPool
                    if (colors.size == 0) {
                        colors.addAll(IOButton.DefaultButtonBackground.allBackgrounds)
                    }
                    val background = colors.poll() as IOButton.DefaultButtonBackground
                    actionButton?.setBackgroundResource(background.getResId(IOButton.Size.SMALL))
                    actionButton?.setDisableDiamondAnimation(true)
                    actionButton?.updateGlow(actionButton.context, false)
                } else {
                    actionButton?.updateGlow(actionButton.context, false)
                }
                actionButton?.visibility = if (isInstant || isMobilizeOnly) View.VISIBLE else View.INVISIBLE
                actionButton?.text = text
                actionButton?.setOnClickListener(TrainingsClickListener(this@BarracksTrainingsView, training))

                // Diamond cost
                val instantCost = vh?.instantCost
                val instantCostOriginal = vh?.instantCostOriginal
                // The diamond cost shows only for instant rows, and the original price shows only
                // if it is positive.
                instantCost?.setVisibility(if (isInstant) View.VISIBLE else View.GONE)
                if (isInstant) {
                    val cost = training.instantCost
                    instantCost?.setText(NumberUtils.wholeFormat.format(cost))

                    // Show the crossed-out original cost whenever one is supplied
                    val originalCost = training.instantCostOrg ?: 0
                    if (originalCost > 0) {
                        instantCostOriginal?.setIsDiagonal(true)
                        instantCostOriginal?.setText(NumberUtils.wholeFormat.format(originalCost))
                        instantCostOriginal?.setVisibility(View.VISIBLE)
                    } else {
                        instantCostOriginal?.setVisibility(View.GONE)
                    }
                } else {
                    instantCostOriginal?.setVisibility(View.GONE)
                }

                // Holding
                val holdingPictogram = vh?.holdingPictogram
                // Shows the holding number, with an icon chosen from holdingType.
                holdingPictogram?.setText(training.holdingNumber.toString())
                val holdingIcon = IconResources.getHoldingIcon(training.holdingType)
                holdingPictogram?.setCompoundDrawablesWithIntrinsicBounds(holdingIcon, 0, 0, 0)
            }
        }

        /**
         * A row that cannot be recycled still has its tick removed, using the training id kept in
         * the timer's tag.
         */
        override fun onFailedToRecycleView(vh: RecyclerView.ViewHolder): Boolean {
            val trainingId = (vh as TrainingViewHolder).itemTimer.getTag()
            if (trainingId != null) {
                trainingTimer?.remove(trainingId as Int)
            }
            return super.onFailedToRecycleView(vh)
        }

        /**
         * A recycled row stops its countdown; the id in the tag was set only for rows with a live
         * timer.
         */
        override fun onViewRecycled(vh: RecyclerView.ViewHolder) {
            super.onViewRecycled(vh)
            val trainingId = (vh as TrainingViewHolder).itemTimer.getTag()
            if (trainingId != null) {
                trainingTimer?.remove(trainingId as Int)
            }
        }
    }

    /**
     * Holds the row views; createViewHolder fills every field before the first bind.
     */
    inner class TrainingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var itemImage: ImageView
        lateinit var itemCount: TextView
        lateinit var itemTimer: TextView
        lateinit var cancelButton: ImageView
        lateinit var actionButton: IOButton
        lateinit var instantCost: TextView
        lateinit var instantCostOriginal: StrikeThroughRedTextView
        lateinit var holdingPictogram: TextView
    }

    /**
     * Wrapped in a MultiClickListener by bindGroup. It mobilizes all completed trainings under the
     * current filter.
     */
    inner class MobilizeAllListener : SafeClickListener() {
        override fun onSafeClick(view: View) {
            val controller = this@BarracksTrainingsView.controller
            if (controller != null) {
                val filterValue = currentFilter
                controller.getTrainingsService().mobilizeAll(filterValue)
            }
        }
    }

    /**
     * Used by all three lists.
     */
    class SafeLinearLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {
        // Logs layout exceptions instead of letting them crash the screen
        override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Click and dialog-result handlers that receive the view explicitly, plus the process-wide
     * guide-arrow flags.
     */
    companion object {
        var expandedOnce = false
        var collapsedOnce = false

        // Cancels the training when the dialog result is 111
        @JvmStatic
        fun onCancelTrainingResult(view: BarracksTrainingsView, item: TrainingsItem, result: Int) {
            if (result == 111) {
                // The cancel request uses the filter that is current when the result arrives, not
                // the one from when the dialog opened.
                val id = item.id
                val controller = view.controller
                if (controller != null) {
                    val filterValue = view.currentFilter
                    controller.getTrainingsService().cancelTraining(id, filterValue)
                }
            }
        }

        @JvmStatic
        fun onNotEnoughDiamondsResult(result: Int, view: BarracksTrainingsView) {
            // The same result code that confirms a cancel here opens the diamond purchase flow.
            if (result == 111) {
                val controller = view.controller
                controller?.loadBuyDiamonds()
            }
        }

        // Toggles a group that has trainings; expanding it collapses the other groups
        @JvmStatic
        fun onGroupClick(groupId: Int, view: BarracksTrainingsView) {
            // A group whose array is null ignores clicks. Expanding happens first, and the other
            // two groups collapse in the same frame; for example, clicking 1 while 0 is open
            // expands 1 and collapses 0, while collapsing 2 does nothing if it is closed.
            val trainingGroups = view.model?.trainingGroups
            val trainings = when (groupId) {
                0 -> trainingGroups?.started
                1 -> trainingGroups?.completed
                2 -> trainingGroups?.pending
                else -> null
            }
            if (trainings != null) {
                val expanded = view.expandedGroups
                if (expanded != null && expanded.get(groupId, false)) {
                    view.collapseGroup(groupId, true)
                } else {
                    view.expandGroup(groupId, true)
                    for (otherGroup in 0..2) {
                        if (otherGroup != groupId) {
                            view.collapseGroup(otherGroup, true)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun onActionClick(view: BarracksTrainingsView, item: TrainingsItem) {
            // For instant rows, a cost higher than the cached balance opens the shortage dialog
            // and an equal cost proceeds. Mobilize applies only when instant is not allowed, and
            // rows allowing neither do nothing.
            val isInstant = item.canInstantTrain
            val isMobilizeOnly = item.canMobilize
            val id = item.id
            val cost = item.instantCost
            if (isInstant) {
                if (view.playerDiamonds < cost) {
                    view.showNotEnoughDiamondsDialog(cost)
                } else {
                    val controller = view.controller
                    if (controller != null) {
                        val filterValue = view.currentFilter
                        controller.getTrainingsService().instant(id, filterValue)
                    }
                }
            } else if (isMobilizeOnly) {
                val controller = view.controller
                if (controller != null) {
                    val filterValue = view.currentFilter
                    controller.getTrainingsService().mobilize(id, filterValue)
                }
            }
        }

        // Smoothly scrolls the screen to the top of the given view unless the tutorial runs
        @JvmStatic
        fun scrollToView(view: BarracksTrainingsView, target: View) {
            if (!view.isInTutorial) {
                val scrollView = view.nestedScrollView
                if (scrollView != null) {
                    // Animates scrollY from its current value to target.top over 300 ms. top is
                    // measured from the target's parent, so it matches a scroll position only when
                    // the target sits directly inside the scrolled content.
                    val animator = ValueAnimator.ofInt(scrollView.scrollY, target.top)
                    animator.addUpdateListener(ScrollUpdateListener(scrollView))
                    animator.setDuration(300L)
                    animator.start()
                }
            }
        }
    }
}
