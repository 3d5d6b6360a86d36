/*
 * Fills a scrolling barracks screen from a model holding available wood and iron plus a list of
 * unit groups, leaving each unit row to the subclass's createUnitView. initViewLayout caches the
 * views and must run before refreshData, which rebuilds every group from scratch on each call. A
 * boolean guard keeps only one unit info dialog open. The dialog clears the guard through
 * onUnitInfoDismissed, using this view, which is stored in its arguments as a Serializable. The
 * missing-resource dialogs send their result to onAmountDialogResult, and applyParams starts an
 * async recruit or upgrade load chosen by barrack type.
 */
package org.pelrirel.android.v6.mvc.view.barracks

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import app.barracks2.BarracksRecruitPageCallback
import app.barracks2.BarracksRecruitPager
import app.barracks2.BarracksUpgradeNavigator
import app.barracks2.BarracksUpgradeResultCallback
import build.BuildScreenMissingRequirementsFragment
import app.barracks.CancelDialogAction
import app.dialogs.ItemListDialog
import app.download.ZipResourceCache
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.dialog.MessageDialog
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUpgradeEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.view.AbstractView
import org.pelrirel.android.v6.util.DisplayUtils
import org.pelrirel.android.v6.util.LocaleManager
import org.pelrirel.android.v6.util.NumberUtils
import org.pelrirel.android.v6.util.ViewUtils
import app.mvc.model.BasePresenter
import resourcecost.ResourceCostView
import app.alliance.unit.UnitStats

/**
 * Listens for the unit info dialog closing and receives item selections from it, because
 * showUnitInfoDialog sets itself as that dialog's itemListener.
 */
abstract class BaseRecruitUpgradeView<UGI : BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup.BarracksRecruitUpgradeUnitGroupItem, E : BarracksRecruitUpgradeEntity, C : BasePresenter> : AbstractView<E, C>(), UnitInfoDialog.OnUnitInfoDialogDismissListener, ItemListDialog.ItemSelectListener {

    companion object {
        /**
         * Fixed version id for Java serialization, which matters because the view travels inside a
         * dialog's argument Bundle as a Serializable.
         */
        private const val serialVersionUID = 4598900587242641276L

        @JvmStatic
        fun onAmountDialogResult(baseRecruitUpgradeView: BaseRecruitUpgradeView<*, *, *>, messageDialog: MessageDialog, i: Int) {
            if (i == 1001) {
                messageDialog.dismiss()
                val shortageIndex = (messageDialog as ResourceCostView).shortageIndex
                (baseRecruitUpgradeView.controller as? BasePresenter)?.loadShopResourcePacks(shortageIndex)
            }
        }
    }

    private var recruitMainLayout: LinearLayout? = null

    private var woodAmount: TextView? = null

    private var ironAmount: TextView? = null

    private var scrollView: ScrollView? = null

    /**
     * Guards showUnitInfoDialog against stacking dialogs; it is set when a dialog is requested and
     * cleared only by onUnitInfoDismissed.
     */
    private var isUnitInfoDialogShown: Boolean = false

    final override fun onUnitInfoDismissed() {
        this.isUnitInfoDialogShown = false
    }

    override fun initViewLayout(view: View) {
        this.recruitMainLayout = view.findViewById(R.id.recruit_main)
        this.woodAmount = view.findViewById(R.id.woodAmount)
        this.ironAmount = view.findViewById(R.id.ironAmount)
        this.scrollView = view.findViewById(R.id.barracks_recruit_scrollview)
    }

    abstract fun createUnitView(viewGroup: ViewGroup?, barracksRecruitUpgradeUnitGroupItem: BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup.BarracksRecruitUpgradeUnitGroupItem?, barracksRecruitUpgradeUnitGroup: BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup?): ViewGroup

    @SuppressLint("NewApi")
    final override fun refreshData() {
        val density = DisplayUtils.getDensityBucket()
        // On low density buckets the scroll view is no longer kept above its sibling
        if (density < 3) {
            val params = scrollView?.layoutParams as RelativeLayout.LayoutParams
            params.removeRule(RelativeLayout.ABOVE)
        }
        woodAmount?.text = NumberUtils.wholeFormat.format((this.model as? BarracksRecruitUpgradeEntity)?.getAvailableResources()?.getWood())
        ironAmount?.text = NumberUtils.wholeFormat.format((this.model as? BarracksRecruitUpgradeEntity)?.getAvailableResources()?.getIron())
        // Clears the previous groups so repeated refreshes do not duplicate them.
        recruitMainLayout?.removeAllViews()
        val unitsCollection = (this.model as? BarracksRecruitUpgradeEntity)?.getUnitGroups()
        unitsCollection?.let {
            val iterator = unitsCollection.iterator()
            // Walks the unit groups in model order and leaves the loop only once the iterator is
            // exhausted.
            while (true) {
                if (iterator.hasNext()) {
                    val currentUnitGroup = iterator.next()
                    // Inflated with attachToRoot false so it takes its layout params from
                    // recruitMainLayout, but it is only added after its unit rows are filled.
                    val unitGroupView = LayoutInflater.from(activity).inflate(R.layout.view_barracks_unit_group, recruitMainLayout, false) as ViewGroup
                    val freeCapacity = currentUnitGroup.getAvailableVacancies()
                    val totalCapacity = currentUnitGroup.getMaxVacancies()
                    val formated = NumberUtils.wholeFormat
                    val vacanciesView = unitGroupView?.findViewById<TextView>(R.id.unit_vacancies)
                    // Shows free over total vacancies, e.g. 3 free of 10 gives "3/10".
                    vacanciesView?.text = LocaleManager.formatLocalized("%s/%s", formated.format(freeCapacity), formated.format(totalCapacity))
                    // No free vacancies turns both the value and its label red.
                    if (freeCapacity == 0) {
                        ViewUtils.setTextColorRes(resources, vacanciesView, R.color.TextColorRed)
                        val vacanciesLabelView = unitGroupView?.findViewById<TextView>(R.id.unit_vacancies_label)
                        ViewUtils.setTextColorRes(resources, vacanciesLabelView, R.color.TextColorRed)
                    }
                    val unitsPerGroup = unitGroupView?.findViewById<TextView>(R.id.units_per_group)
                    unitsPerGroup?.text = formated.format(currentUnitGroup.getUnitsPerGroup())
                    val allowed = currentUnitGroup.getAvailableGroups()
                    val max = currentUnitGroup.getMaxGroups()
                    val allowedGroupsView = unitGroupView?.findViewById<TextView>(R.id.available_groups)
                    // Available over maximum groups, e.g. "0/2"; a zero count turns value and
                    // label red just below.
                    allowedGroupsView?.text = String.format("%s/%s", formated.format(allowed), formated.format(max))
                    if (allowed == 0) {
                        ViewUtils.setTextColorRes(resources, allowedGroupsView, R.color.TextColorRed)
                        val allowedGroupsLabelView = unitGroupView?.findViewById<TextView>(R.id.available_groups_label)
                        ViewUtils.setTextColorRes(resources, allowedGroupsLabelView, R.color.TextColorRed)
                    }
                    val unitsCollect = currentUnitGroup.getUnits()
                    unitsCollect.forEach {
                        // Each unit row is built by the subclass with the group view as its parent
                        // and appended in the group's unit order.
                        unitGroupView?.addView(createUnitView(unitGroupView, it, currentUnitGroup))
                    }
                    recruitMainLayout?.addView(unitGroupView)
                    continue
                }
                break
            }
        }
    }

    fun getScrollView(): ScrollView? = scrollView

    final override fun getLayoutId() = R.layout.view_barracks_recruit_main

    /**
     * Does nothing while the guard flag is set. With a null unitStats the Bundle carries only the
     * dismiss listener, so the dialog shows no stats or title.
     */
    fun showUnitInfoDialog(iconId: Bitmap?, unitStats: UnitStats?) {
        if (!this.isUnitInfoDialogShown) {
            playSoundFx()
            val bundle = Bundle()
            unitStats?.let {
                bundle.putInt("layout_r_id", R.layout.base_info_dialog)
                bundle.putParcelable("item_icon_red_id", iconId)
                bundle.putString("title_txt", unitStats.name)
                bundle.putString("item_desc", unitStats.description)
                // The requirement items go in as a Serializable list for the dialog to show.
                bundle.putSerializable("item_reqs", unitStats.subItems)
                bundle.putString("item_unit_dialog_attack", LocaleManager.formatLocalized("%s", unitStats.attack))
                bundle.putString("item_unit_dialog_hit_points", LocaleManager.formatLocalized("%s", unitStats.hitPoints))
                bundle.putString("item_unit_dialog_speed", LocaleManager.formatLocalized("%s", unitStats.speed))
                bundle.putString("item_unit_dialog_carrying_capacity", LocaleManager.formatLocalized("%s", unitStats.carryingCapacity))
                bundle.putString("item_unit_dialog_pillage_strength", LocaleManager.formatLocalized("%s", unitStats.pillageStrength))
                bundle.putString("item_unit_dialog_upkeep", LocaleManager.formatLocalized("%s", unitStats.upkeep))
            }
            // The dialog reads this key in its onDismiss and calls onUnitInfoDismissed, which
            // resets the guard flag.
            bundle.putSerializable("arg_on_dismiss_listener", this)
            val d = DialogFactory.createDialog(UnitInfoDialog::class.java, bundle, null)
            d.itemListener = this
            // The CancelDialogAction is attached as an extra dismiss listener, next to the
            // serialized dismiss callback.
            val clickListener = CancelDialogAction(1, this)
            d.addDismissListener(clickListener)
            fragmentManager?.let { fm ->
                d.show(fm, "unit_info_dialog")
            }
            this.isUnitInfoDialogShown = true
        }
    }

    /**
     * Both missing amounts go to the shared missing-requirements dialog. Its button result is
     * routed through onAmountDialogResult, and the view's simple class name serves as the fragment
     * tag.
     */
    fun showMissingWoodIronDialog(missingWood: Long, missingIron: Long) {
        val bundle = Bundle()
        bundle.putInt("layout_r_id", R.layout.dialog_build_screen_missing_requirements)
        bundle.putLong("missing_wood", missingWood)
        bundle.putLong("missing_iron", missingIron)
        bundle.putBoolean("is_in_tutorial", isInTutorial)
        val elvDialog: DialogScreen = DialogFactory.createDialog(BuildScreenMissingRequirementsFragment::class.java, bundle) { dialog, which ->
            onAmountDialogResult(this@BaseRecruitUpgradeView, dialog, which)
        }
        fragmentManager?.let {
            elvDialog.show(it, ZipResourceCache.getSimpleClassName(this@BaseRecruitUpgradeView))
        }
    }

    final override fun isTelviDexView(): Boolean {
        return true
    }

    /**
     * Same dialog as the wood and iron case but with only a gold shortage, and missing_as_negative
     * asks it to present the amount as negative.
     */
    fun showMissingGoldDialog(gold: Long) {
        val bundle = Bundle()
        bundle.putInt("layout_r_id", R.layout.dialog_build_screen_missing_requirements)
        bundle.putLong("missing_gold", gold)
        bundle.putBoolean("missing_as_negative", true)
        bundle.putBoolean("is_in_tutorial", isInTutorial)
        val elvDialog: DialogScreen = DialogFactory.createDialog(BuildScreenMissingRequirementsFragment::class.java, bundle) { dialog, which ->
            onAmountDialogResult(this@BaseRecruitUpgradeView, dialog, which)
        }
        fragmentManager?.let {
            elvDialog.show(it, ZipResourceCache.getSimpleClassName(this@BaseRecruitUpgradeView))
        }
    }

    /**
     * super runs first, and params is read afterwards. A "from_barracks_training_view" key closes
     * the view and skips any load.
     */
    final override fun applyParams(args: Bundle) {
        super.applyParams(args)
        if (args.containsKey("from_barracks_training_view")) {
            closeView()
            return
        }
        params?.let {
            // Both keys must be present; otherwise no load starts.
            if (it.containsKey("barrack_id") && it.containsKey("barrack_type")) {
                val barrackId = it.getInt("barrack_id")
                val barrackType = it.getInt("barrack_type")
                // Type 1 loads through the recruit service and type 4 through the upgrade service,
                // each echoing the id and type in the callback Bundle; any other type loads
                // nothing.
                when (barrackType) {
                    1 -> {
                        // Type 1 expects the controller to be a BarracksRecruitPager, whose
                        // viewCallback receives the result.
                        val recruitController = controller as BarracksRecruitPager
                        val callback = Bundle().apply {
                            putInt("barrack_id", barrackId)
                            putInt("barrack_type", 1)
                        }
                        AsyncServiceFactory.getRecruitService(BarracksRecruitPageCallback(callback, recruitController.viewCallback)).load(barrackId)
                    }

                    4 -> {
                        // Type 4 expects the controller to be a BarracksUpgradeNavigator.
                        val upgradeController = controller as BarracksUpgradeNavigator
                        val callback = Bundle().apply {
                            putInt("barrack_id", barrackId)
                            putInt("barrack_type", 4)
                        }
                        AsyncServiceFactory.getUpgradeService(BarracksUpgradeResultCallback(callback, upgradeController.viewCallback)).load(barrackId)
                    }
                }
            }
        }
    }

    /**
     * Marks the amount red only when isPositive is false; a positive amount leaves the current
     * color unchanged. The number is always written with the whole-number format.
     */
    fun setAmountText(view: ViewGroup, amount: Long, isPositive: Boolean, id: Int) {
        val amountView: TextView? = view.findViewById(id)
        if (!isPositive) {
            ViewUtils.setTextColorRes(resources, amountView, R.color.TextColorRed)
        }
        amountView?.text = NumberUtils.wholeFormat.format(amount)
    }

    final override fun isStateTransitionEnabled() = false
}
