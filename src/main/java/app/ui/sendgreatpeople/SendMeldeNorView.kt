/*
 * Lets the player pick great people and optional items for one target type, then send them through
 * the controller. initViews wires the three buttons and both adapters and gives the controller a
 * back-reference; refreshViewContent then builds the info message, item row and selection grid
 * from the model and params. Reset, auto-fill and send clicks change the selection or submit it. A
 * successful result loads personal missions. Before a fast buy, saveFastBuyState stores the button
 * states in params so that the next refresh restores them instead of recomputing auto-fill.
 */
package app.ui.sendgreatpeople

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.ItemSelectionAdapter
import bundles.DestroyBundleFactory
import confirmation.ConfirmationDialog
import worldbosscontroller.SendMeldeNorController
import worldbosscontroller.PersonalMissionsCallback
import worldbosscontroller.GreatPersonProfileCallback
import worldbosscontroller.SendMeldeNorCallback
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.ExpandableHeightRecyclerView
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.custom.view.RTLGridLayoutManager
import org.pelrirel.android.v6.dialog.BaseDialog
import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.entity.evlavia.SendMeldeNorEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.meldenor.profile.ProfileAsyncService
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService
import org.pelrirel.android.v6.mvc.service.evlavia.EvlaViaAsyncService
import org.pelrirel.android.v6.mvc.view.AbstractView
import app.items.ui.UseItemsDialog
import app.shop.ui.ItemDetailDialog

class SendMeldeNorView : AbstractView<SendMeldeNorEntity, SendMeldeNorController>(), View.OnClickListener, MeldeNorSelectionListener, ItemSelectionAdapter.Listener, DestroyBundleFactory.AdFragmentHost {

    private var resetButton: IOButton? = null
    private var autoFillButton: IOButton? = null
    private var infoText: TextView? = null
    private var meldeNorAdapter: MeldeNorAdapter? = null
    private var itemsRecycler: RecyclerView? = null
    private var itemsAdapter: ItemSelectionAdapter? = null
    /**
     * Starts at 0 and is only replaced when params contain TARGET_TYPE. The same value goes to the
     * data load, the profile callback and the send request.
     */
    var targetType: Int = 0

    init {
        // Set at construction; showFooter and hideFooter later toggle this footer depending on
        // whether great people are available.
        baseFooterLayout = R.layout.send_great_people_footer
    }

    override fun getViewId(): Int {
        return R.layout.view_send_great_people
    }

    override fun initViews(view: View?) {
        resetButton = view?.findViewById(R.id.reset_button)
        resetButton?.setOnClickListener(this)
        autoFillButton = view?.findViewById(R.id.auto_fill_button)
        autoFillButton?.setOnClickListener(this)
        val sendButton: IOButton? = view?.findViewById(R.id.send_button)
        sendButton?.setOnClickListener(this)

        (controller as SendMeldeNorController).sendMeldeNorView = this
        val boostDelegationText: TextView? = view?.findViewById(R.id.boost_delegation_text)
        boostDelegationText?.text = getStringRes(R.string.boost_your_delegation)

        infoText = view?.findViewById(R.id.info_message)

        val meldeNorRecycler: ExpandableHeightRecyclerView? = view?.findViewById(R.id.great_people_recycler)
        meldeNorRecycler?.isNestedScrollingEnabled = false
        // Great people are laid out four per row, scrolling vertically.
        meldeNorRecycler?.layoutManager = RTLGridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        meldeNorAdapter = MeldeNorAdapter(this)
        meldeNorRecycler?.adapter = meldeNorAdapter

        itemsRecycler = view?.findViewById(R.id.items_recycler)
        // The item adapter starts with no data and reports selection changes and dialog requests
        // back to this view; each cell is sized from dp70.
        itemsAdapter = ItemSelectionAdapter(context, null, this, resources.getDimensionPixelSize(R.dimen.dp70))
        itemsRecycler?.adapter = itemsAdapter
    }

    override fun refreshViewContent() {
        params?.let {
            // The containsKey guard keeps the current targetType when the key is absent, for
            // example after saveFastBuyState replaced params with a bundle lacking it.
            if (it.containsKey("TARGET_TYPE"))
                targetType = it.getInt("TARGET_TYPE")
        }

        val minRequired = model.minMeldeNor
        // With great people present, the message shows both the minimum and the maximum and the
        // footer is shown. Otherwise only the minimum is shown and the footer is hidden.
        val message: SpannableString = if (model.meldeNor != null) {
            val numberOfMeldeNor = model.maxMeldeNor
            val format = String.format(getStringRes(R.string.great_people_select_message), minRequired, numberOfMeldeNor)
            highlightValues(format, minRequired.toString(), numberOfMeldeNor.toString()).also { showFooter() }
        } else {
            val format = String.format(getStringRes(R.string.great_people_not_available_amount_message), minRequired)
            hideFooter()
            highlightValues(format, minRequired.toString())
        }

        infoText?.setText(message, TextView.BufferType.SPANNABLE)

        val items = model.items
        // INVISIBLE rather than GONE, so the empty item row still occupies its space in the
        // layout.
        if (items.isNullOrEmpty()) {
            itemsRecycler?.visibility = View.INVISIBLE
        } else {
            itemsRecycler?.visibility = View.VISIBLE
            // Collects distinct types, placeholder types first and then item types, in first-seen
            // order; e.g. placeholders [5,7] and items [7,9] give [5,7,9].
            val allIds: MutableList<Int> = mutableListOf()
            model.placeholderItems?.forEach {
                if (!allIds.contains(it.type)) {
                    allIds.add(it.type)
                }
            }
            model.items?.forEach {
                if (!allIds.contains(it.type)) {
                    allIds.add(it.type)
                }
            }
            val allIdsArr = allIds.toTypedArray()
            val currencies = model.items

            val itemsGroup: View? = view?.findViewById(R.id.items_group)
            val params = itemsGroup?.layoutParams as RelativeLayout.LayoutParams
            // A single type centres the group (-1 sets the rule). With more types, 0 removes the
            // rule.
            if (allIdsArr.size == 1) {
                params.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
            } else {
                params.addRule(RelativeLayout.CENTER_IN_PARENT, 0)
            }

            itemsAdapter?.updateData(currencies, allIdsArr.toIntArray(), model.placeholderItems ?: emptyArray())
        }

        val meldeNorArray = model.meldeNor
        val numberOfMeldeNor = model.maxMeldeNor ?: 0
        meldeNorArray?.let {
            meldeNorAdapter?.apply {
                // The maximum becomes the adapter's selectedCount, which auto-fill and
                // updateAutoFillButton use as the number of slots to fill.
                this.items = it
                this.selectedCount = numberOfMeldeNor
                showSelection = true
                notifyDataSetChanged()
            }
        }

        val savedParams = params

        // After a fast buy, the saved button states are restored. Otherwise auto-fill is
        // recomputed.
        if (savedParams != null && savedParams.getBoolean("isFromFastBuy", false)) {
            resetButton?.isEnabled = savedParams.getBoolean("isResetBtnEnabled", false)
            autoFillButton?.isEnabled = savedParams.getBoolean("isAutoFillBtnEnabled", false)
        } else {
            updateAutoFillButton()
        }
    }

    override fun onClick(v: View?) {
        playClickSound()
        when (v?.id) {
            R.id.reset_button -> {
                // Clears the flag on each selected great person and replaces the item selection
                // with an empty list. Afterwards only auto-fill is enabled.
                meldeNorAdapter?.getSelectedItems()?.forEach {
                    (it as SelectGeneralInDefenseEntity.MeldeNorItem).isSelectedForMissionToEternalCastle = false
                }
                meldeNorAdapter?.notifyDataSetChanged()

                itemsAdapter?.selectedItems = ArrayList()
                itemsAdapter?.notifyDataSetChanged()

                resetButton?.isEnabled = false
                autoFillButton?.isEnabled = true
            }
            R.id.auto_fill_button -> {
                meldeNorAdapter?.apply {
                    // Selects the first selectedCount great people and clears the rest; with 6
                    // items and selectedCount 4, indices 0–3 are selected and 4–5 cleared.
                    for (i in 0 until items.size) {
                        items[i].isSelectedForMissionToEternalCastle = i < selectedCount
                    }
                    notifyDataSetChanged()
                }
                resetButton?.isEnabled = true
                autoFillButton?.isEnabled = false
            }
            R.id.send_button -> {
                val selectedMeldeNorIds = mutableListOf<Int>()

                val selectedMeldeNor = meldeNorAdapter?.getSelectedItems()
                val selectedItems = selectedMeldeNor?.size ?: 0
                val minRequired = model.minMeldeNor

                // Below the minimum, only a notice dialog is shown and nothing is sent.
                if (selectedItems < minRequired) {
                    ConfirmationDialog.newInstance(
                        getString(R.string.dialog_title_notice),
                        String.format(getString(R.string.great_people_not_enough_selected_message), minRequired),
                        null,
                        com.google.android.material.search.k(1, this)
                    ).apply {
                        okBtnStringResId = 0
                        cancelBtnStringResId = R.string.close
                        autoCancelFlag = true
                        specialNumToReplaceInThirdPartStr = minRequired
                    }.show(callbackFragmentManager, "attack_confirmation_dialog")
                } else {
                    // Great-person IDs are sent in the adapter's order of selected items.
                    selectedMeldeNor?.forEach { item ->
                        selectedMeldeNorIds.add(item.id)
                    }

                    // Maps item type to itemId; if two selected items share a type, the later one
                    // wins.
                    val selectedItemTypes = HashMap<Int, Int>()
                    itemsAdapter?.getSelectedItems()?.forEach { selectedItemTypes[it.type] = it.itemId }
                    controller.sendMeldeNorToEternalCastle(targetType, selectedMeldeNorIds.toTypedArray(),
                        selectedItemTypes)
                }
            }
        }
    }

    override fun onRequestResult(bundle: Bundle?, data: Any?) {
        // Messages are shown for any result. Only a successful RequestResultEntity triggers
        // loading personal missions.
        showEntityMessages(data as BaseEntity?)
        if (data is RequestResultEntity && data.isSuccess) {
            (AsyncServiceFactory.createAsyncService(MissionsPersonalService::class.java,
                PersonalMissionsCallback(bundle, (controller as SendMeldeNorController).navigationListener)) as MissionsPersonalService)
                .loadPersonalMissions()
        }
    }

    // Reset stays available while any item or great person is selected
    override fun onSelectionChanged() {
        resetButton?.isEnabled = !itemsAdapter?.getSelectedItems().isNullOrEmpty() ||
            !meldeNorAdapter?.getSelectedItems().isNullOrEmpty()
    }

    /**
     * Reset mirrors the reported state, and auto-fill is recomputed from the current selection.
     */
    override fun onEnabledChanged(isEnabled: Boolean) {
        resetButton?.isEnabled = isEnabled
        updateAutoFillButton()
    }

    /**
     * Re-reads TARGET_TYPE and then requests this screen's data for that target; the callback also
     * receives targetType.
     */
    override fun refresh() {
        super.refresh()
        params?.let { if (it.containsKey("TARGET_TYPE")) {
            targetType = it.getInt("TARGET_TYPE") }
        }
        (AsyncServiceFactory.createAsyncService(EvlaViaAsyncService::class.java,
            SendMeldeNorCallback(targetType, (controller as SendMeldeNorController).navigationListener)) as EvlaViaAsyncService)
            .loadSendMeldeNorToEternalCastle(targetType)
    }

    override fun isBackAllowed(): Boolean {
        return false
    }

    override fun getMissionTitle(): String {
        return getString(R.string.world_boss_send_mission)
    }

    /**
     * The footer is hidden first so it does not stay visible under the error.
     */
    override fun showErrorAndClose(message: String?) {
        hideFooter()
        super.showErrorAndClose(message)
    }

    /**
     * The profile callback receives both the person and the current targetType.
     */
    override fun loadGreatPersonProfile(personId: Int) {
        (AsyncServiceFactory.createAsyncService(ProfileAsyncService::class.java,
            GreatPersonProfileCallback(personId, targetType, (controller as SendMeldeNorController).navigationListener)) as ProfileAsyncService)
            .loadProfile(personId)
    }

    /**
     * Colours only the first occurrence of each value; values not found are skipped. For "Select 3
     * of 5" with "3" and "5", spans cover 7–8 and 12–13.
     */
    fun highlightValues(message: String, vararg valuesToHighlight: String): SpannableString {
        val spannableText = SpannableString(message)
        for (value in valuesToHighlight) {
            val valueIndex = message.indexOf(value)
            if (valueIndex < 0) continue
            spannableText.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.TextColorWhite)), valueIndex,
                valueIndex + value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableText
    }

    /**
     * Auto-fill stays enabled unless every one of the first selectedCount great people is
     * selected; with selectedCount 4 and three of those selected, 3 != 4 keeps it enabled.
     */
    fun updateAutoFillButton() {
        meldeNorAdapter?.apply {
            autoFillButton?.isEnabled = items.take(selectedCount).filter {
                it.isSelectedForMissionToEternalCastle
            }.size != selectedCount
        }
    }

    /**
     * The dialog offers a buy button, and its button and dismiss events come back to this view. If
     * fragmentManager is null, the function returns before showing it.
     */
    override fun showItemDialog(item: ImperialItem) {
        ItemDetailDialog.newInstance(item, -1).apply {
            this@apply.showBuyButton = true
            listener = ItemDialogButtonListener(0, this@SendMeldeNorView, item)
            addDismissListener(MissingResourcesDialog(0, this@SendMeldeNorView))
        }.show(fragmentManager ?: return, "item_dialog_tag")
    }

    /**
     * Offers every model item of the requested type, with imperialItem marked as equipped; the
     * dialog stays open after a purchase.
     */
    override fun showUseItemsDialog(imperialItem: ImperialItem?, type: Int) {
        val recipeItems: MutableList<ImperialItem> = mutableListOf()
        model.items?.forEach {
            if (it.type == type) {
                recipeItems.add(it)
            }
        }
        val dialog = UseItemsDialog.newInstance(recipeItems.toTypedArray(), null, R.string.equip)
        dialog.equippedItem = imperialItem
        dialog.hideNoItems = true
        dialog.keepOpenOnBuy = true
        dialog.itemUseListener = SkillsFragment(this, dialog)
        dialog.addDismissListener(RelicInfoDialog(0, this))

        dialog.show(childFragmentManager, "UseImperialItemsDialog")
    }

    /**
     * Replaces params with a new bundle holding only these three flags. The puts after the
     * assignment still land in params because it is the same Bundle object.
     */
    fun saveFastBuyState() {
        val b = Bundle()
        b.putBoolean("isFromFastBuy", true)
        params = b

        b.putBoolean("isResetBtnEnabled", resetButton?.isEnabled ?: false)
        b.putBoolean("isAutoFillBtnEnabled", autoFillButton?.isEnabled ?: false)
    }

    fun onItemDialogResult(item: ImperialItem, dialog: BaseDialog, id: Int) {
        when (id) {
            111 -> controller.handleItemDialogAction()
            // The purchase goes ahead when diamonds are at least the price; e.g. 50 diamonds with
            // price 50 proceeds. State is saved before fastBuy so the refresh that follows
            // restores the buttons.
            R.id.buy_button -> {
                dialog.dismiss()
                val resources = model.diamonds
                if (resources >= item.price) {
                    val itemsIds = arrayListOf<Int>()
                    model.items?.forEach {
                        itemsIds.add(it.type)
                    }
                    saveFastBuyState()
                    controller.fastBuy(item.type, 1, item.itemId, model, params, itemsIds)
                } else {
                    // Otherwise the dialog is given the price and the current diamond count.
                    showNotEnoughDiamondsDialog(item.price, resources)
                }
            }
        }
    }
}
