/*
 * Builds the barracks recruit screen, with one row per unit type, and decides what a tap on a
 * row's recruit button or icon leads to. createUnitView inflates each row, colours the wood and
 * iron prices by shortfall, and picks a button listener from the unit's quantity, its required
 * quantity and the player's stock. handleRecruitClick runs its checks in a fixed order: under
 * attack, then gold, then wood and iron, then dialogStatus, then whether the unit can be
 * recruited. The first check that fails picks the dialog. The companion flag navHighlighted is
 * shared by every instance, so the quest scroll hint is attached to at most one row until
 * something else clears the flag. onViewShown reloads the barracks data through an async service,
 * and onItemSelected maps a row type to a build screen.
 */
package org.pelrirel.android.v6.mvc.view.barracks

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.browser.trusted.IntBundles
import app.barracks.BarracksRecruitClickListener
import app.barracks.BarracksRecruitUnitFragment
import app.barracks.BarracksTrainingsView
import app.barracks.OnClickDispatcher
import app.barracks.UpgradeGroupClickListener
import build.EconomyBuildFragment
import build.MilitaryConstructionsScreen
import build.MilitaryUniversityScreen
import build.RequirementsFragment
import build.UniversityScreen
import app.barracks2.BarracksRecruitPager
import app.barracks2.BarracksRecruitTabCallback
import app.drawable.WeakCallbackBitmapDrawable
import app.ui.glow.RowGlowAnimator
import java.io.Serializable
import app.mvc.model.NavigationRequest
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUpgradeEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.barracks.BarracksRecruitAsyncService
import org.pelrirel.android.v6.util.BitmapLoader
import org.pelrirel.android.v6.util.ViewSizeUtils
import tags.DialogTags
import tutorial.QuestData
import tutorial.ScrollToChildCallback
import tutorial.TutorialArrows

class BarracksRecruitView :
    BaseRecruitUpgradeView<BarracksRecruitEntity.GroupsItem.UnitsItem, BarracksRecruitEntity, BarracksRecruitPager>() {

    companion object {
        var navHighlighted: Boolean = false

        /**
         * Shared handler for a recruit tap. Only the first matching branch runs, and each one
         * shows at most one dialog. The root is disabled and a sound played before any check, even
         * when no dialog follows.
         */
        fun handleRecruitClick(
            view: BarracksRecruitView,
            checkAttack: Boolean,
            item: BarracksRecruitEntity.GroupsItem.UnitsItem,
            recruitAllowed: Long,
            res: BarracksRecruitEntity.AvailableResources,
            dialogStatus: Int
        ) {
            view.disableRootIfEnabled()
            view.playSoundFx()
            val model = view.model
            // The under-attack block applies only when checkAttack is true and a model exists. It
            // stops the tap only for units whose requirements are null or empty. A unit with at
            // least one requirement passes on to the resource checks.
            if (model != null && model.isUnderAttack() && checkAttack) {
                if (item.getRequirements() == null) {
                    view.showErrorDialogWithCallback(
                        view.getString(R.string.barracks_recruit_under_attack_error),
                        null
                    )
                    return
                } else if (item.getRequirements()?.isEmpty() == true) {
                    view.showErrorDialogWithCallback(
                        view.getString(R.string.barracks_recruit_under_attack_error),
                        null
                    )
                    return
                }
            }
            // A recruitAllowed of zero or less counts as not enough gold, and that value is passed
            // on to the dialog as is.
            if (recruitAllowed <= 0) {
                view.showMissingGoldDialog(recruitAllowed)
            } else if (item.getWoodPrice() > res.getWood() || item.getIronPrice() > res.getIron()) {
                // Each argument is the price minus the stock. For example, a wood price of 300
                // against 200 wood passes 100. The iron argument is still price minus stock even
                // when iron alone is enough.
                view.showMissingWoodIronDialog(
                    item.getWoodPrice() - res.getWood(),
                    item.getIronPrice() - res.getIron()
                )
            } else if (dialogStatus == 0) {
                val bundle: Bundle = IntBundles.withInt(
                    R.layout.dialog_build_screen_missing_requirements,
                    "layout_r_id"
                )
                bundle.putBoolean(
                    "has_other_requirements",
                    dialogStatus == 0
                )
                bundle.putString(
                    "other_requirements_description",
                    view.resources.getString(R.string.no_available_groups)
                )
                bundle.putBoolean("is_in_tutorial", view.isInTutorial)

                if (dialogStatus > 0) {
                    bundle.putSerializable("item_reqs", item.getRequirements() as Serializable?)
                }
                // The result of createDialog is asserted non-null on the next line. A null dialog
                // throws there, before the listener is set.
                val fragmentDialog = DialogFactory.createDialog<RequirementsFragment>(
                    RequirementsFragment::class.java,
                    bundle,
                    null
                )
                // This view receives the requirements fragment's callbacks. The dialog is shown
                // only if the view still has a fragment manager.
                fragmentDialog!!.requirementsListener = view
                val fragmentManager = view.fragmentManager
                if (fragmentManager != null) {
                    fragmentDialog.show(fragmentManager, DialogTags.tagFor(view))
                }
            } else if (!item.canRecruit()) {
                view.activity
                val drawable = BitmapLoader.getUnitBitmap(item.getType(), false)
                    view.showUnitInfoDialog(drawable, item)
            }
        }
    /**
     * Builds the unit detail entity and asks the pager's navigation callback to open
     * BarracksRecruitUnitFragment. It returns silently without a model, does nothing without a
     * BarracksRecruitPager controller, and throws if that controller's callback is null.
     */
    fun openRecruitScreen(view: BarracksRecruitView, unitItem: BarracksRecruitEntity.GroupsItem.UnitsItem, unitGroup: BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup) {
        val model = view.model ?: return
        val unitEntity = UnitEntityFactory.createUnitEntity(model, unitItem, unitGroup, view.isInTutorial)

            val controller = view.controller as BarracksRecruitPager?
            if (controller != null) {
                controller.callback!!.openView(NavigationRequest(BarracksRecruitUnitFragment::class.java, unitEntity, view.params))
            }
        }
    }
    object UnitEntityFactory {
        fun createUnitEntity(model: BarracksRecruitEntity, unitItem: BarracksRecruitEntity.GroupsItem.UnitsItem, unitGroup: BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup, isInTutorial: Boolean): BarracksRecruitUnitEntity {
            // The boolean argument is true only when the barracks id equals 13. Resources, unit
            // settings and recruit info all come from the current model.
            val unitEntity = BarracksRecruitUnitEntity(model.getAvailableResources(), unitGroup.getGroupId(), unitGroup.getGroupData(), unitItem, model.getBarracksId() == 13, model.getBarracksId(), isInTutorial, unitGroup.getFreeGroups(), model.getUnitSettings(), model.getRecruitInfo())
            // The recruit queue is set after construction, not through the constructor.
            unitEntity.setRecruitQueue(model.getRecruitQueue())
            return unitEntity
        }
    }

    override fun initViewLayout(view: View) {
        super.initViewLayout(view)
        // Replaces navHelper after the base layout is set up. createUnitView later hands this
        // helper to ScrollToChildCallback.
        navHelper = TutorialArrows()
    }

    override fun shouldHandleBack(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return getString(R.string.recruit)
    }

    override fun createUnitView(
        parent: ViewGroup,
        item: BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup.BarracksRecruitUpgradeUnitGroupItem?,
        unitGroup: BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup
    ): ViewGroup {
        var rowUnitView: ViewGroup
        val unit: BarracksRecruitEntity.GroupsItem.UnitsItem? =
            item as BarracksRecruitEntity.GroupsItem.UnitsItem?
        run {
            // Each Unit view
            rowUnitView =
                LayoutInflater.from(activity).inflate(R.layout.view_barracks_unit, parent, false) as ViewGroup
            activity
            val drawable =
                BitmapLoader.getUnitBitmap(if (unit != null) unit!!.getType() else null, false)
            val imageButton = rowUnitView.findViewById<ImageButton>(R.id.unit_icon)
            imageButton?.setImageDrawable(WeakCallbackBitmapDrawable(resources, drawable))
            imageButton?.setOnClickListener(
                OnClickDispatcher(
                    0,
                    unit,
                    this,
                    drawable
                )
            )
            val unitName = rowUnitView.findViewById<TextView>(R.id.unit_name)
            unitName?.setText(if (unit != null) unit!!.name else null)
            if (unit != null) {
                val woodPrice = unit!!.getWoodPrice()
                val ironPrice = unit!!.getIronPrice()
                val number = unit!!.getQuantity()
                // Missing-resource codes are read only for a locked unit with quantity 0. Any
                // other unit shows both prices as attained in this block.
                val unfulfilledReqs =
                    if (!unit!!.isUnlocked() && number == 0) unit!!.getMissingResources() else null
                var isRequiredWoodAttained = true
                var isRequiredIronAttained = true
                if (unfulfilledReqs != null) {
                    // 1 marks missing wood, 2 marks missing iron
                    for (i in unfulfilledReqs.indices) {
                        if (unfulfilledReqs[i] == 1) {
                            isRequiredWoodAttained = false
                        } else if (unfulfilledReqs[i] == 2) {
                            isRequiredIronAttained = false
                        }
                    }
                }
                // The same attained flags colour the wood amount and the iron amount, each looked
                // up by its own view id.
                setAmountText(
                    rowUnitView,
                    woodPrice,
                    isRequiredWoodAttained,
                    R.id.unit_needed_wood
                )
                setAmountText(
                    rowUnitView,
                    ironPrice,
                    isRequiredIronAttained,
                    R.id.unit_needed_iron
                )
            }
            var button = rowUnitView.findViewById<IOButton>(R.id.unit_btn_recruit)
            // Only recruitable units get a clear background and an enabled button. All other rows
            // keep a gold tint and the button's default enabled state.
            if (unit != null && unit!!.canRecruit()) {
                rowUnitView.setBackgroundColor(Color.TRANSPARENT)
                button?.setEnabled(true)
            } else {
                rowUnitView.setBackgroundResource(R.color.BackgroundTransparentGold)
            }
            button = rowUnitView.findViewById(R.id.unit_btn_recruit)
            val availableResources =
                if (model != null) model!!.getAvailableResources() else null
            val woodPrice: Long
            val ironPrice: Long
            // These flags are recomputed from the live wood and iron stock, separately from the
            // missing-resource codes used for the price text above. A missing model counts as 0 of
            // each.
            var isRequiredWoodAttained = true
            var isRequiredIronAttained = true
            var isEnoughWoodAvailable: Long = 0
            var isEnoughIronAvailable: Long = 0
            if (unit != null) {
                woodPrice = unit!!.getWoodPrice()
                ironPrice = unit!!.getIronPrice()
                isEnoughWoodAvailable = availableResources?.getWood() ?: 0L
                isEnoughIronAvailable = availableResources?.getIron() ?: 0L
                val number = unit!!.getQuantity()
                // This is true when at least one group is in use. For example, 2 free of 3 max
                // gives true, and 3 free of 3 gives false.
                val isMinLevelAttained = unitGroup.getFreeGroups() < unitGroup.getMaxGroups()
                val minLevelRequired = unit!!.getRequiredQuantity()
                if (isEnoughWoodAvailable < woodPrice) isRequiredWoodAttained = false
                if (isEnoughIronAvailable < ironPrice) isRequiredIronAttained = false
                val hasResources = isRequiredWoodAttained && isRequiredIronAttained
                var isAvailable = false
                // A unit counts as available only with a positive quantity of at least the
                // required quantity. At exactly the required quantity it also needs enough wood
                // and iron. For example, with 5 required, a quantity of 5 is available only with
                // resources, a quantity of 6 is available in any case, and a quantity of 0 never
                // is.
                if (number > 0) {
                    isAvailable = number >= minLevelRequired
                    if (number == minLevelRequired && !hasResources) isAvailable = false
                }
                // Without a model, gold defaults to 0, which passes the check. A unit that fails
                // here gets BarracksRecruitClickListener only when resources are known. Otherwise
                // its button keeps no listener.
                if (unit!!.canRecruit() && isAvailable && (availableResources?.getGold() ?: 0L) >= 0) {
                    button?.setOnClickListener(UpgradeGroupClickListener(this, unit, unitGroup))
                } else if (availableResources != null) {
                    val playerVip = availableResources!!.getGold()
                    button?.setOnClickListener(
                        BarracksRecruitClickListener(
                            this,
                            isMinLevelAttained,
                            unit,
                            playerVip,
                            availableResources!!,
                            unitGroup.getFreeGroups()
                        )
                    )
                }
            }
        }
        // The row is tagged with its unit type, or with null when there is no unit.
        rowUnitView!!.setTag(if (unit != null) unit!!.getType() else null)
        val questType = QuestData.getInstance().type
        val buildingId = if (unit != null) unit!!.getType() else null
        // A row whose unit type equals the current quest type gets the scroll hint, but only while
        // no row has it yet. The hint waits until the layout has a size. Two null types also
        // match. Setting the flag then blocks every later row on any instance, and both
        // BarracksTrainingsView flags are reset.
        if (buildingId == questType && !navHighlighted) {
            val singleUnitLayout =
                rowUnitView!!.findViewById<RelativeLayout>(R.id.single_unit_layout)
            ViewSizeUtils.whenSizeKnown(
                singleUnitLayout,
                ScrollToChildCallback(navHelper, singleUnitLayout, getScrollView(), getAnimations())
            )
            navHighlighted = true
            BarracksTrainingsView.expandedOnce = false
            BarracksTrainingsView.collapsedOnce = false
        }
        return rowUnitView!!
    }

    override fun onViewShown() {
        super.onViewShown()
        val barrackModel = model
        if (barrackModel != null) {
            // A load starts only when both a model and a BarracksRecruitPager controller exist.
            // The barracks id comes from the current model, and the results go to a tab callback
            // that wraps the pager's callback.
            val controller = controller as BarracksRecruitPager?
            if (controller != null) {
                val id = barrackModel.getBarracksId()
                val service: BarracksRecruitAsyncService = AsyncServiceFactory.getRecruitService(
                    BarracksRecruitTabCallback(
                        null,
                        controller.callback
                    )
                )
                service.load(id)
            }
        }
    }

    /**
     * Stores the selected position in the shared glow animator and clears its animated flag. It
     * then opens the build screen for row types 1 to 4, passing that same type number. Any other
     * row type opens nothing.
     */
    override fun onItemSelected(position: Int) {
        val rowGlowAnimator = RowGlowAnimator.getInstance()
        rowGlowAnimator.state = position
        rowGlowAnimator.animated = false
        when (RowGlowAnimator.rowTypes.get(position)) {
            1 -> {
                val controllerUniversity =
                    controller as BarracksRecruitPager?
                controllerUniversity?.loadBuildScreen(UniversityScreen::class.java, 1)
            }
            2 -> {
                val controllerCollege =
                    controller as BarracksRecruitPager?
                controllerCollege?.loadBuildScreen(
                    MilitaryUniversityScreen::class.java,
                    2
                )
            }
            3 -> {
                val controllerEconomy =
                    controller as BarracksRecruitPager?
                controllerEconomy?.loadBuildScreen(
                    EconomyBuildFragment::class.java,
                    3
                )
            }
            4 -> {
                val controllerBigMilitary =
                    controller as BarracksRecruitPager?
                controllerBigMilitary?.loadBuildScreen(
                    MilitaryConstructionsScreen::class.java,
                    4
                )
            }
        }
    }
}
