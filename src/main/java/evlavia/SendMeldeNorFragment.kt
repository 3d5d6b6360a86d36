/*
 * Runs a screen where the player picks MeldeNor generals and optional boost items and sends them
 * on a mission for the target given by targetType. onViewShown requests the screen data through
 * EvlaViaAsyncService, and onRefreshUi fills the info text, the item slots and the generals grid
 * from the model. Reset, auto fill and send clicks change the selections held by the two adapters
 * and keep the button states in step. Item clicks open dialogs that equip, remove or fast-buy
 * items. Before a fast buy, saveFastBuyState replaces params so the next refresh restores the
 * button states instead of recomputing them, and a successful send reloads personal missions.
 */
package evlavia

import app.ui.adapter.ItemSelectAdapter
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.attack.AttackNotificationDialog
import app.barracks.DialogDismissHandler
import app.billing.PurchaseQueryListener
import callbacks.FastBuyCallback
import app.meldenor.callbacks.GreatPersonProfileCallback
import app.meldenor.callbacks.PersonalMissionsCallback
import app.meldenor.callbacks.MeldeNorMissionCallback
import app.sendgreatpeople.controller.SendMeldeNorController
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback
import app.map.holdings.HoldingsController
import app.items.UseItemsDialog
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.ExpandableHeightRecyclerView
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.custom.view.RTLGridLayoutManager
import org.pelrirel.android.v6.dialog.MessageDialog
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.entity.evlavia.SendMeldeNorEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.meldenor.profile.ProfileAsyncService
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService
import org.pelrirel.android.v6.mvc.service.evlavia.EvlaViaAsyncService
import org.pelrirel.android.v6.mvc.view.AbstractView
import app.shop.ItemDetailDialog

/**
 * Listens to its own button clicks, to general taps from the grid and to selection and slot
 * changes from the item adapter. It also registers itself as the controller's updateListener,
 * which the send request's callback is built with.
 */
class SendMeldeNorFragment : AbstractView<SendMeldeNorEntity, SendMeldeNorController>(), View.OnClickListener, GeneralSelectionListener, ItemSelectAdapter.ItemSelectListener, HoldingsController.HoldingsResultListener {
    /**
     * Both buttons stay null until onChildLayoutReady binds them, and every use goes through a
     * safe call, so earlier calls do nothing to them.
     */
    var resetButton: IOButton? = null
    var autoFillButton: IOButton? = null

    var infoText: TextView? = null
    var generalsAdapter: GreatPersonAdapter? = null
    var itemsRecycler: RecyclerView? = null
    var itemsAdapter: ItemSelectAdapter? = null
    /**
     * Read from the TARGET_TYPE param in onViewShown and onRefreshUi, and stays at its last value
     * when the key is absent. It goes into every load, profile, send and missions request made
     * here.
     */
    var targetType: Int = 0

    init {
        // Footer layout for the base view; onRefreshUi and showClosableNotice show or hide it.
        baseFooterLayout = R.layout.send_great_people_footer
    }

    override fun getViewId(): Int = R.layout.view_send_great_people

    /**
     * Binds views and click listeners once the layout exists. The generals grid lays out four per
     * row with nested scrolling off, so it does not scroll on its own.
     */
    override fun onChildLayoutReady(view: View?) {
        resetButton = view?.findViewById(R.id.reset_button)
        resetButton?.setOnClickListener(this)
        autoFillButton = view?.findViewById(R.id.auto_fill_button)
        autoFillButton?.setOnClickListener(this)
        view?.findViewById<IOButton>(R.id.send_button)?.setOnClickListener(this)
        // Setting this here means the UpdateAsyncServiceCallback built in the send branch gets
        // this fragment as its update listener.
        controller.updateListener = this

        val title = view?.findViewById<TextView>(R.id.boost_delegation_text)
        title?.text = getStringRes(R.string.boost_your_delegation)

        infoText = view?.findViewById(R.id.info_message)

        val items = view?.findViewById<ExpandableHeightRecyclerView>(R.id.great_people_recycler)
        items?.setNestedScrollingEnabled(false)
        val layoutManager = RTLGridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        items?.setLayoutManager(layoutManager)
        generalsAdapter = GreatPersonAdapter(this)
        items?.setAdapter(generalsAdapter)

        itemsRecycler = view?.findViewById(R.id.items_recycler)
        // Created with null data; onRefreshUi supplies the items later through setData. The last
        // argument is the pixel size of the dp70 dimension.
        itemsAdapter = ItemSelectAdapter(
            context,
            null,
            this@SendMeldeNorFragment,
            resources.getDimensionPixelSize(R.dimen.dp70)
        )
        itemsRecycler?.setAdapter(itemsAdapter)
    }

    /**
     * Rebuilds the screen from the model after a load. With a meldeNor list, the message shows
     * both the minimum and maximum and the footer is shown; without one, only the minimum is shown
     * and the footer is hidden, which removes the send controls.
     */
    override fun onRefreshUi() {
        if (params != null && params!!.containsKey("TARGET_TYPE")) {
            targetType = params!!.getInt("TARGET_TYPE", 0)
        }

        // model is dereferenced with !! all through this method, so it must only run once a model
        // is present.
        val minMeldeNorNumber: Int = model!!.minNumberOfMeldeNor
        val infoContent: SpannableString
        if (model!!.meldeNor != null) {
            val text = getStringRes(R.string.great_people_select_message).format(
                minMeldeNorNumber,
                model!!.maxNumberOfMeldeNor
            )
            // Example: with a minimum of 3 and a maximum of 5, the first "3" and the first "5" in
            // the formatted message are colored white.
            infoContent = buildHighlightedText(
                text,
                minMeldeNorNumber.toString(),
                model!!.maxNumberOfMeldeNor.toString()
            )
            showFooter()
        } else {
            val text = getStringRes(R.string.great_people_not_available_amount_message).format(
                minMeldeNorNumber
            )
            infoContent =
                buildHighlightedText(text, minMeldeNorNumber.toString())
            hideFooter()
        }
        infoText?.setText(infoContent, TextView.BufferType.SPANNABLE)

        val ioItems: Array<ImperialItem>? = model!!.ioItems
        // Slots appear only when ioItems has entries; INVISIBLE keeps the slot area's space in the
        // layout.
        if (!ioItems.isNullOrEmpty()) {
            itemsRecycler?.visibility = View.VISIBLE
            val itemTypes: MutableList<Int> = mutableListOf()
            val placeholderItems = model!!.placeholdersIoItems
            // Types are gathered in first-seen order, placeholder types first, then owned item
            // types, with duplicates dropped. Example: placeholders of types 4 and 7 and items of
            // types 7 and 9 give [4, 7, 9].
            placeholderItems?.forEach { item -> if (!itemTypes.contains(item.type)) itemTypes.add(item.type) }
            ioItems.forEach { item -> if (!itemTypes.contains(item.type)) itemTypes.add(item.type) }
            val placeholderItemTypeArray = itemTypes.toTypedArray()
            val activeItems = model!!.ioItems
            val groupLayout = this@SendMeldeNorFragment.view?.findViewById<View>(R.id.items_group)
            // Requires items_group to exist with RelativeLayout parameters; the non-null cast
            // throws otherwise.
            val layoutParameters = groupLayout?.layoutParams as RelativeLayout.LayoutParams

            // A single slot type is centered in its parent. With more types, passing 0 removes the
            // centering rule, so a rule set by an earlier refresh does not remain.
            if (placeholderItemTypeArray.size == 1) layoutParameters.addRule(
                RelativeLayout.CENTER_IN_PARENT,
                RelativeLayout.TRUE
            )
            else layoutParameters.addRule(RelativeLayout.CENTER_IN_PARENT, 0)

            if (itemsAdapter != null) itemsAdapter!!.setData(
                activeItems,
                placeholderItemTypeArray.toIntArray(),
                model?.placeholdersIoItems ?: emptyArray<DeploymentEntity.PlaceholderIoItem>()
            )
        } else {
            itemsRecycler?.visibility = View.INVISIBLE
        }

        // checkedCount receives the maximum allowed, not how many are checked; auto fill and
        // updateSendButtonEnabled read it as that limit. A null meldeNor leaves the grid as it
        // was.
        if (generalsAdapter != null) {
            val meldeNor =
                model!!.meldeNor
            val generalsMaxSelectionCount = model!!.maxNumberOfMeldeNor ?: 0
            if (meldeNor != null) {
                generalsAdapter!!.items = meldeNor
                generalsAdapter!!.checkedCount = generalsMaxSelectionCount
                generalsAdapter!!.selectionMode = true
                generalsAdapter!!.notifyDataSetChanged()
            }
        }

        params?.let {
            if (it.getBoolean("isFromFastBuy", false)) {
                resetButton?.isEnabled =
                    it.getBoolean("isResetBtnEnabled", false)
                autoFillButton?.isEnabled =
                    it.getBoolean("isAutoFillBtnEnabled", false)
                // A fast-buy bundle ends the refresh here, so updateSendButtonEnabled is skipped.
                // After a fast buy, the reset and auto fill states saved by
                // saveFastBuyState are restored instead of recomputed.
                return
            }
        }
        // Reached only on refreshes that are not from a fast buy, and sets the auto fill button
        // from the current selection.
        updateSendButtonEnabled()
    }

    /**
     * Loads the tapped general's profile; GreatPersonProfileCallback receives the id, targetType
     * and navigation listener to handle the response.
     */
    override fun onGeneralSelected(generalId: Int) {
        (AsyncServiceFactory.createAsyncService(
            ProfileAsyncService::class.java,
            GreatPersonProfileCallback(generalId, targetType, controller.navigationListener)
        ) as ProfileAsyncService).loadProfile(generalId)
    }

    override fun shouldHandleBack(): Boolean = false

    override fun getTitle(): String = getString(R.string.world_boss_send_mission)

    override fun onViewShown() {
        super.onViewShown()
        // Rereads TARGET_TYPE here because the load below is sent with it.
        if (params != null && params!!.containsKey("TARGET_TYPE")) {
            targetType = params!!.getInt("TARGET_TYPE", 0)
        }
        (AsyncServiceFactory.createAsyncService(
            EvlaViaAsyncService::class.java,
            MeldeNorMissionCallback(targetType, controller.navigationListener)
        ) as EvlaViaAsyncService).loadSendMeldeNorToEternalCastle(targetType)
    }

    override fun onClick(v: View?) {
        playSoundFx()
        when (v?.id) {
            R.id.reset_button -> {
                // Only the checked generals are touched. The cast assumes every adapter item is a
                // SelectGeneralInDefenseEntity.MeldeNorItem.
                generalsAdapter?.checkedItems?.forEach { item ->
                    item.isSelectedForMissionToEternalCastle = false
                }
                generalsAdapter?.notifyDataSetChanged()

                // A fresh empty list clears every item slot choice. Reset is then disabled and
                // auto fill enabled until the selection changes.
                itemsAdapter?.selectedItems = ArrayList()
                itemsAdapter?.notifyDataSetChanged()
                resetButton?.isEnabled = false
                autoFillButton?.isEnabled = true
            }

            // The minimum is checked first. Example: with a minimum of 3 and 2 generals checked, a
            // notice naming the count 3 is shown and nothing is sent.
            R.id.send_button -> {
                val checkedGenerals = generalsAdapter?.checkedItems
                // A null adapter or checked list counts as zero, which fails the check whenever
                // the minimum is above zero.
                val checkedItems = checkedGenerals?.size ?: 0
                val minMeldeNorNumber: Int = model!!.minNumberOfMeldeNor
                if (checkedItems < minMeldeNorNumber) {
                    val title = getString(R.string.dialog_title_notice)
                    val text =
                        getString(R.string.great_people_not_enough_selected_message).format(
                            minMeldeNorNumber
                        )
                    val dialog = AttackNotificationDialog.newInstance(
                        title,
                        text,
                        null
                    ) { }
                    dialog.negativeTextResId = R.string.close
                    dialog.highlightCount = true
                    dialog.count = minMeldeNorNumber
                    dialog.show(safeFragmentManager, "attack_confirmation_dialog")
                    return
                }

                val selectedGreatPersonIds = mutableListOf<Int>()
                checkedGenerals?.forEach { generalData -> selectedGreatPersonIds.add(generalData.id) }

                val selectedItems = itemsAdapter?.getSelectedItems()
                val itemsMap = HashMap<Int, Int>()
                // Items are keyed by type, so two selected items of the same type keep only the
                // later one's quantity.
                selectedItems?.forEach { item -> itemsMap.put(item.type, item.itemQuantity) }
                // The callback receives the controller's updateListener, which onChildLayoutReady
                // set to this fragment.
                val service = AsyncServiceFactory.createAsyncService(
                    EvlaViaAsyncService::class.java,
                    UpdateAsyncServiceCallback(controller.navigationListener, controller.updateListener)
                ) as EvlaViaAsyncService
                service.sendMeldeNorToEternalCastle(
                    targetType,
                    selectedGreatPersonIds.toIntArray(), itemsMap
                )
            }

            // Selects exactly the first checkedCount generals and clears the rest. Example: with a
            // limit of 3 and 5 generals, positions 0 to 2 are selected and 3 and 4 cleared; with
            // fewer generals than the limit, all are selected. The item slots are left as they
            // are.
            R.id.auto_fill_button -> {
                generalsAdapter?.let { adapter ->
                    val checkedCount: Int = adapter.checkedCount
                    adapter.items.forEachIndexed { i, item ->
                        item.isSelectedForMissionToEternalCastle = i < checkedCount
                    }
                    adapter.notifyDataSetChanged()
                }
                resetButton?.isEnabled = true
                autoFillButton?.isEnabled = false
            }
        }
    }

    /**
     * Opens an equip dialog listing the model's ioItems whose type equals emptyTypeCount, with the
     * clicked item set as the equipped one.
     */
    override fun onItemClicked(clickedItem: ImperialItem, emptyTypeCount: Int) {
        val itemsForThisType: MutableList<ImperialItem?> = mutableListOf()
        model?.ioItems?.forEach { item ->
            if (item.type == emptyTypeCount) {
                itemsForThisType.add(item)
            }
        }
        val useItemsDialog = UseItemsDialog.newInstance(
            itemsForThisType.toTypedArray(),
            null,
            R.string.equip
        )
        useItemsDialog.equippedItem = clickedItem
        useItemsDialog.hasNoItems = true
        useItemsDialog.keepOpenOnBuy = true
        useItemsDialog.listener3 = object : UseItemsDialog.UseItemsListener {
            override fun onUseItem(item: ImperialItem, isEquipped: Boolean) {
                // isEquipped decides the action: an equipped item is taken out of its slot, any
                // other is put in. Either way onSlotsRefreshed then recomputes the reset button.
                if (isEquipped) {
                    itemsAdapter?.removeSlotItem(item)
                    showToastRes(R.string.item_successfully_removed_msg)
                } else {
                    itemsAdapter?.setSlotItem(item)
                    showToastRes(R.string.item_successfully_equipped_msg)
                }
                onSlotsRefreshed()
            }

            override fun onBuyItem(item: ImperialItem) {
                // Buys a single unit only when the diamonds cover the cost, sending along the
                // types of all current ioItems. saveFastBuyState runs first, so the refresh after
                // the purchase restores the button states.
                if (model!!.availableDiamonds >= item.diamondsCost) {
                    val availableItemTypes: ArrayList<Int> = ArrayList()
                    model!!.ioItems?.forEach { i -> availableItemTypes.add(i.type) }
                    saveFastBuyState()
                    (AsyncServiceFactory.createAsyncService(
                        ImperialItemsAsyncService::class.java,
                        FastBuyCallback(model!!, params, controller.navigationListener)
                    ) as ImperialItemsAsyncService).fastBuy(
                        item.type, 1,
                        item.itemQuantity, availableItemTypes
                    )
                } else {
                    // Without enough diamonds the dialog closes before the shortage notice is
                    // shown.
                    useItemsDialog.dismiss()
                    val availableDiamonds: Long = model!!.availableDiamonds
                    showNotEnoughDiamonds(item.diamondsCost.toLong(), availableDiamonds)
                }
            }

            override fun onConfirm() {
            }
        }
        useItemsDialog.addDismissListener(DialogDismissHandler(DEPLOYMENT_DIALOG_DISMISSED_ID, this))
        useItemsDialog.show(childFragmentManager, "UseImperialItemsDialog")
    }

    /**
     * Long press shows item details with a buy button, handled through PurchaseQueryListener.
     * Nothing is shown when fragmentManager is null.
     */
    override fun onItemLongClicked(item: ImperialItem) {
        val detailDialog = ItemDetailDialog.createForItem(
            item,
            -1
        )
        detailDialog.showBuyButton = true
        detailDialog.listener = PurchaseQueryListener(this, item)
        detailDialog.addDismissListener(RefreshOnDismissListener(this))
        val fm = fragmentManager
        if (fm != null) {
            detailDialog.show(fm, "item_dialog_tag")
        }
    }

    /**
     * Reset follows whether anything is selected, and the auto fill state is recomputed from the
     * generals.
     */
    override fun onSelectionToggled(atLeastOneSelected: Boolean) {
        resetButton?.isEnabled = atLeastOneSelected
        updateSendButtonEnabled()
    }

    /**
     * Reset stays enabled while at least one item slot or one general is selected.
     */
    override fun onSlotsRefreshed() {
        if (resetButton != null) {
            resetButton!!.isEnabled = !itemsAdapter?.getSelectedItems().isNullOrEmpty()
                    || !generalsAdapter?.checkedItems
                .isNullOrEmpty()
        }
    }

    override fun showClosableNotice(rawContent: String?) {
        // Hides the footer first, so its buttons are not shown next to the notice.
        hideFooter()
        super.showClosableNotice(rawContent)
    }

    /**
     * Replaces the whole params bundle, so TARGET_TYPE and any other keys are dropped, and later
     * refreshes keep the targetType already held. A button that is not bound saves false.
     * onRefreshUi reads these flags back.
     */
    fun saveFastBuyState() {
        this.params = Bundle()
        this.params!!.putBoolean("isFromFastBuy", true)
        this.params!!.putBoolean(
            "isResetBtnEnabled",
            resetButton?.isEnabled ?: false
        )
        this.params!!.putBoolean(
            "isAutoFillBtnEnabled",
            autoFillButton?.isEnabled ?: false
        )
    }

    /**
     * The params argument here shadows the fragment's field. Messages from any result are shown,
     * but only a successful RequestResultEntity triggers a personal missions reload with those
     * params.
     */
    override fun onResult(params: Bundle?, result: Any?) {
        val model = result as BaseEntity?

        showModelMessages(model)
        if (result is RequestResultEntity && result.isSuccess) {
            (AsyncServiceFactory.createAsyncService(
                MissionsPersonalService::class.java,
                PersonalMissionsCallback(params, controller.navigationListener)
            ) as MissionsPersonalService).loadPersonalMissions()
        }
    }

    /**
     * Colors the first occurrence of each part white and skips parts not found. Example: for "Pick
     * 3 to 5" with parts "3" and "5", spans cover index 5 to 6 and 10 to 11, end exclusive.
     * requireContext throws if the fragment is detached.
     */
    fun buildHighlightedText(text: String, vararg targetParts: String): SpannableString {
        val result = SpannableString(text)
        for (targetPart in targetParts) {
            val oneIndex: Int = text.indexOf(targetPart, 0)
            if (oneIndex < 0) continue
            result.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.TextColorWhite
                    )
                ), oneIndex, oneIndex + targetPart.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return result
    }

    fun updateSendButtonEnabled() {
        // Returns early until onChildLayoutReady has bound the adapter and button.
        if (generalsAdapter == null || autoFillButton == null) return

        // checkedCount holds maxNumberOfMeldeNor, as set in refreshData, not the number of
        // generals currently checked.
        val selectedMeldeNorNumber: Int = generalsAdapter!!.checkedCount
        val availableGenerals = generalsAdapter!!.items

        // The first generals that auto fill would select; the button stays enabled unless all of them are checked
        val autoSelectedGenerals = availableGenerals.take(selectedMeldeNorNumber)
        val checkedAutoSelected = autoSelectedGenerals.filter { it.isSelectedForMissionToEternalCastle }
        // Example: with a limit of 3, auto fill is disabled when the first three generals are all
        // checked; it stays enabled if only two of them are, or if the list holds just two
        // generals.
        autoFillButton!!.isEnabled = checkedAutoSelected.size != selectedMeldeNorNumber
    }

    companion object {
        /**
         * Passed with this fragment to the dismiss handler of the equip dialog.
         */
        private const val DEPLOYMENT_DIALOG_DISMISSED_ID = 2

        @JvmStatic
        fun confirmFastBuy(
            fragment: SendMeldeNorFragment,
            item: ImperialItem,
            dialog: MessageDialog,
            which: Int
        ) {
            // A which of 111 opens hot offers. The buy button follows the same path as the equip
            // dialog's onBuyItem: the diamonds check, saveFastBuyState, then a fast buy of one
            // unit or the shortage notice.
            if (which == 111) {
                fragment.controller.openHotOffers()
            } else if (which == R.id.buy_button) {
                // User clicked the buy button
                dialog.dismiss()
                if (fragment.model.availableDiamonds >= item.diamondsCost) {
                    val availableItemTypes: ArrayList<Int> = ArrayList()
                    fragment.model.ioItems?.forEach { i -> availableItemTypes.add(i.type) }
                    fragment.saveFastBuyState()
                    (AsyncServiceFactory.createAsyncService(
                        ImperialItemsAsyncService::class.java,
                        FastBuyCallback(fragment.model, fragment.params, fragment.controller.navigationListener)
                    ) as ImperialItemsAsyncService).fastBuy(
                        item.type, 1,
                        item.itemQuantity, availableItemTypes
                    )
                } else {
                    val availableDiamonds: Long = fragment.model.availableDiamonds
                    fragment.showNotEnoughDiamonds(item.diamondsCost.toLong(), availableDiamonds)
                }
            }
        }
    }
}
