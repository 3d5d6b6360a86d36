/*
 * Builds the barracks upgrade screen, with one row per target unit showing up to two source unit
 * icons and the target icon. The upgrade price shown comes from the first source unit only. Each
 * row's button gets UpgradeButtonListener when the unit can be upgraded and gold is not negative,
 * and BarracksUpgradeClickListener otherwise. handleUpgradeClick checks in order: gold, then wood
 * and iron, then a non-zero dialogStatus (the under-attack error), and finally the requirements
 * dialog. openUpgradeScreen and onItemSelected send navigation through the
 * BarracksUpgradeNavigator controller.
 */
package org.pelrirel.android.v6.mvc.view.barracks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.browser.trusted.IntBundles
import app.barracks.BarracksUpgradeClickListener
import app.barracks.BarracksUpgradeImageClickListener
import app.barracks.BarracksUpgradeUnitView
import app.barracks.UpgradeButtonListener
import build.EconomyBuildFragment
import build.MilitaryConstructionsScreen
import build.MilitaryUniversityScreen
import build.RequirementsFragment
import build.UniversityScreen
import app.barracks2.BarracksUpgradeNavigator
import app.drawable.WeakCallbackBitmapDrawable
import app.ui.glow.RowGlowAnimator
import app.mvc.model.NavigationRequest
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.mvc.entity.barracks.AvailableResources
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUpgradeEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity
import org.pelrirel.android.v6.mvc.entity.barracks.GroupsItem
import org.pelrirel.android.v6.mvc.entity.barracks.SourceUnitsItem
import org.pelrirel.android.v6.util.BitmapLoader
import app.alliance.unit.UnitStats
import tags.DialogTags

class BarracksUpgradeView :
    BaseRecruitUpgradeView<GroupsItem.UnitsItem, BarracksUpgradeEntity, BarracksUpgradeNavigator>() {

    companion object {
        private const val serialVersionUID: Long = 5721837647959723299

        /**
         * Beyond disabling the root and playing the sound, this does nothing when no source unit
         * is given. Only the first failing check shows a dialog.
         */
        fun handleUpgradeClick(
            view: BarracksUpgradeView,
            sourceUnitItem: SourceUnitsItem?,
            recruitAllowed: Long,
            res: AvailableResources,
            dialogStatus: Int
        ) {
            view.disableRootIfEnabled()
            view.playSoundFx()
            if (sourceUnitItem != null) {
                if (recruitAllowed <= 0) {
                    view.showMissingGoldDialog(recruitAllowed)
                } else if (sourceUnitItem.getWoodPrice() > res.getWood() || sourceUnitItem.getIronPrice() > res.getIron()) {
                    // Both amounts are price minus stock. For example, an iron price of 120
                    // against 100 iron passes 20.
                    view.showMissingWoodIronDialog(
                        sourceUnitItem.getWoodPrice() - res.getWood(),
                        sourceUnitItem.getIronPrice() - res.getIron()
                    )
                } else if (dialogStatus != 0) {
                    view.showErrorDialogWithCallback(
                        view.getString(R.string.barracks_recruit_under_attack_error),
                        null
                    )
                } else {
                    // This branch is reached only when dialogStatus is 0, so the requirements
                    // dialog is built with the no-available-groups description and the tutorial
                    // flag.
                    val bundle: Bundle =
                        IntBundles.withInt(R.layout.dialog_build_screen_missing_requirements, "layout_r_id")
                    bundle.putBoolean(
                        "has_other_requirements",
                        dialogStatus == 0
                    )
                    bundle.putString(
                        "other_requirements_description",
                        view.resources.getString(R.string.no_available_groups)
                    )
                    bundle.putBoolean("is_in_tutorial", view.isInTutorial)
                    val fragment: DialogScreen =
                        DialogFactory.createDialog(RequirementsFragment::class.java, bundle, null)
                    val fragmentManager = view.fragmentManager
                    if (fragmentManager != null) {
                        fragment.show(fragmentManager, DialogTags.tagFor(view))
                    }
                }
            }
        }

        /**
         * Builds the upgrade detail entity from the current model and the group's upgrade and
         * group data, then opens BarracksUpgradeUnitView. Without a model nothing happens. It
         * throws if the navigator's callback is null.
         */
        fun openUpgradeScreen(
            view: BarracksUpgradeView,
            unitItem: GroupsItem.UnitsItem,
            unitGroup: BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup
        ) {
            view.model?.apply {
                val entity = BarracksUpgradeUnitEntity(getAvailableResources(), unitItem, unitGroup.getUpgradeData(), getUpgradeInfo(), unitGroup.getGroupData())
                val controller = view.controller as BarracksUpgradeNavigator?
                if (controller != null) {
                    controller.callback!!.openView(NavigationRequest(BarracksUpgradeUnitView::class.java, entity, view.params))
                }
            }
        }
    }

    override fun shouldHandleBack(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return getString(R.string.barracks_upgrade)
    }

    override fun createUnitView(
        parent: ViewGroup,
        item: BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup.BarracksRecruitUpgradeUnitGroupItem?,
        unitGroup: BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup
    ): ViewGroup {
        var resultItem: ViewGroup? = null
        val unit = item as GroupsItem.UnitsItem?

        run {
            // Each unit row
            resultItem = LayoutInflater.from(activity)
                .inflate(R.layout.component_barracks_upgrade_item, parent, false) as ViewGroup
            if (unit != null) {
                // At least one source unit is expected whenever the list is non-null, because
                // index 0 is read unconditionally. An empty list throws here.
                val updateItemList = unit!!.getSourceUnits()
                if (updateItemList != null) {
                    val updateItem = updateItemList[0]
                    var imageButton =
                        resultItem!!.findViewById<ImageButton>(R.id.upgrade_source_unit_1_icon)
                    setupSourceUnitIcon(imageButton, updateItem.getType(), updateItem)
                    imageButton = resultItem!!.findViewById(R.id.upgrade_source_unit_2_icon)
                    // With one source the second icon is hidden. With more than two, only the
                    // first two are shown.
                    if (updateItemList.size == 1) {
                        imageButton?.setVisibility(View.GONE)
                    } else {
                        val updateItem2 = updateItemList[1]
                        setupSourceUnitIcon(imageButton, updateItem2.getType(), updateItem2)
                    }
                    var updatedUnitIcon = unit!!.getType()
                    updatedUnitIcon = updatedUnitIcon ?: ""
                    imageButton =
                        resultItem!!.findViewById(R.id.upgrade_target_unit_icon)
                    // The target icon uses the same setup as the sources, but it passes the unit
                    // itself as the stats for its click listener.
                    setupSourceUnitIcon(imageButton, updatedUnitIcon, unit)
                }
            }
            if (unit != null) {
                // Prices come from the first source unit. When the unit has no source list, both
                // prices show as 0.
                val updateList: SourceUnitsItem? = unit!!.getSourceUnits()?.get(0)
                val wood = updateList?.getWoodPrice() ?: 0L
                val iron = updateList?.getIronPrice() ?: 0L
                val ongoingUpdates = unit!!.getQuantity()

                // Missing-resource codes apply only to a locked unit with no ongoing updates.
                // Otherwise both prices show as attained.
                var unfulfilledReqs = when {
                    !unit!!.isUnlocked() && ongoingUpdates == 0 -> unit!!.getMissingResources()
                    else -> null
                }
                var isRequiredWoodAttained = true
                var isRequiredIronAttained = true
                if (unfulfilledReqs != null) {
                    // 1 marks missing wood, 2 marks missing iron
                    for (i in unfulfilledReqs!!.indices) {
                        if (unfulfilledReqs!![i] == 1) {
                            isRequiredWoodAttained = false
                        } else if (unfulfilledReqs!![i] == 2) {
                            isRequiredIronAttained = false
                        }
                    }
                }
                setAmountText(resultItem!!, wood, isRequiredWoodAttained, R.id.upgrade_price_wood)
                setAmountText(resultItem!!, iron, isRequiredIronAttained, R.id.upgrade_price_iron)
            }
            val button = resultItem!!.findViewById<IOButton>(R.id.upgrade_upgrade_button)
            val availableResources = model?.getAvailableResources()
            val playerVip = availableResources?.getGold() ?: 0L
            // Without a model, gold defaults to 0, so the first branch depends only on canUpgrade.
            // In the other branch, a row gets no listener when the model has no resources.
            when {
                unit != null && unit!!.canUpgrade() && playerVip >= 0 -> {
                    button?.setEnabled(true)
                    button?.setOnClickListener(UpgradeButtonListener(this, unit!!, unitGroup))
                }
                else -> {
                val freeGroups = unitGroup.getFreeGroups()
                val availableResources = model?.getAvailableResources()
                // This is null when the unit or its source list is null, and that null is handed
                // to the click listener.
                val selectedUnit = unit?.getSourceUnits()?.get(0)
                if (availableResources != null) {
                    val playerVip = availableResources.getGold()
                    button?.setOnClickListener(
                        BarracksUpgradeClickListener(
                            this,
                            selectedUnit,
                            playerVip,
                            availableResources,
                            freeGroups
                        )
                    )
                }
            }
            }
        }

        return resultItem!!
    }

    /**
     * Stores the position in the shared glow animator and clears its animated flag. It then opens
     * the build screen for row types 1 to 4 through the navigator. Any other type opens nothing.
     */
    override fun onItemSelected(position: Int) {
        val rowGlowAnimator = RowGlowAnimator.getInstance()
        rowGlowAnimator.state = position
        rowGlowAnimator.animated = false
        when (RowGlowAnimator.rowTypes.get(position)) {
            1 -> {
                val controllerUniversity =
                    controller as BarracksUpgradeNavigator?
                controllerUniversity?.loadBuildScreen(UniversityScreen::class.java, 1)
            }
            2 -> {
                val controllerCollege =
                    controller as BarracksUpgradeNavigator?
                controllerCollege?.loadBuildScreen(
                    MilitaryUniversityScreen::class.java,
                    2
                )
            }
            3 -> {
                val controllerEconomy =
                    controller as BarracksUpgradeNavigator?
                controllerEconomy?.loadBuildScreen(
                    EconomyBuildFragment::class.java,
                    3
                )
            }
            4 -> {
                val controllerBigMilitary =
                    controller as BarracksUpgradeNavigator?
                controllerBigMilitary?.loadBuildScreen(
                    MilitaryConstructionsScreen::class.java,
                    4
                )
            }
        }
    }

    /**
     * Loads the bitmap for the given id and shows it wrapped in WeakCallbackBitmapDrawable. The
     * click listener gets that same drawable and the given stats. A null button is skipped by the
     * safe calls.
     */
    fun setupSourceUnitIcon(
        imageButton: ImageButton?,
        buildingId: String?,
        unit: UnitStats?
    ) {
        activity
        val drawable = BitmapLoader.getUnitBitmap(buildingId, false)
        imageButton?.setImageDrawable(WeakCallbackBitmapDrawable(resources, drawable)
            )
        imageButton?.setOnClickListener(BarracksUpgradeImageClickListener(this, drawable, unit))
    }

}
