/*
 * Shows a recruit screen for one unit type and turns the chosen count into a hire request.
 * onChildLayoutReady binds the views and adds a hire button to the footer. onRefreshUi fills them
 * from the BarracksRecruitUnitEntity model and sets the slider bounds. Each slider change reaches
 * onValueChanged, which scales the per-unit costs by the count. hireUnits either sends the count
 * to the recruit service or shows an error when it is zero. The companion helpers read the same
 * model and slider value from outside to compare the count with the group size and to build an
 * upgrade confirmation dialog.
 */
package app.barracks

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import app.barracks2.BarracksRecruitController
import app.barracks2.BarracksRecruitUnitCallback
import app.drawable.WeakCallbackBitmapDrawable
import app.premium.DialogActionListener
import barracks.BarracksRecruitPopupFragment
import java.io.Serializable
import kotlin.math.ceil
import listeners.MultiClickListener
import listeners.MultiSliderListener
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.CustomSlider
import org.pelrirel.android.v6.custom.view.SoundButton
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked
import org.pelrirel.android.v6.util.BitmapLoader
import org.pelrirel.android.v6.util.LocaleManager
import org.pelrirel.android.v6.util.NumberUtils
import org.pelrirel.android.v6.util.ViewUtils
import elvevik.TutorialManager

/**
 * The fragment is its own slider listener, but the slider is given a MultiSliderListener wrapping
 * it rather than the fragment directly.
 */
@ViewForked(BarracksRecruitPopupFragment::class)
@SuppressLint("ResourceAsColor")
open class BarracksRecruitUnitFragment : BarracksBaseView<BarracksRecruitUnitEntity, BarracksRecruitController>(), CustomSlider.ValueChangedListener {

    /**
     * Static entry points that take the fragment as an argument and read its model and slider
     * state.
     */
    companion object {
        @JvmStatic
        fun modelOf(fragment: BarracksRecruitUnitFragment): Serializable? = fragment.model

        /**
         * Compares the slider count with groupSize, with a missing slider or model counting as 0.
         * With neither present it returns true, since 0 <= 0.
         */
        @JvmStatic
        fun isWithinMaxUnits(fragment: BarracksRecruitUnitFragment): Boolean {
            val selectedCount = fragment.unitSlider?.value ?: 0
            val maxUnits = (fragment.model as BarracksRecruitUnitEntity?)?.groupSize ?: 0
            return selectedCount <= maxUnits
        }

        /**
         * Builds a confirmation dialog whose message either carries a computed amount or is a
         * fixed text. It returns without showing anything when the model is null.
         */
        @JvmStatic
        fun showUpgradeConfirmation(fragment: BarracksRecruitUnitFragment) {
            val selectedCount = fragment.unitSlider?.value ?: 0
            val entity = (fragment.model as BarracksRecruitUnitEntity?) ?: return
            val item = entity.unitItem
            val unitCost = item?.population ?: 0
            val resources = entity.availableResources
            val availablePopulation = resources?.population ?: 0
            // Integer arithmetic, with multiplication before division and the result truncated.
            // For example, population 3 per unit and 10 selected against 60 available gives 3 * 10
            // * 200 / 60 = 100. Zero available population gives 0 instead of a division by zero.
            val totalCost = if (availablePopulation != 0) unitCost * selectedCount * 200 / availablePopulation else 0

            val groupCost = entity.groupCost
            val maxUnitsPerGroup = entity.groupSize
            // Every started group adds its cost once
            val penalty = if (groupCost != 0) {
                // The count is divided as a float so ceil sees the fraction. For example, 10 units
                // with a group size of 4 gives ceil(2.5) = 3, so a groupCost of -5 adds abs(-5) *
                // 3 = 15.
                val groupMultiplier = ceil((selectedCount / (maxUnitsPerGroup?.toFloat() ?: 0f)).toDouble()).toInt()
                Math.abs(groupCost) * groupMultiplier
            } else 0

            val unitName = item?.unitType
            val isTargetingBadUnit = unitName == "CT"

            // The formatted message is used only when the summed amount is positive, barrack_id in
            // params is not 25, the unit type is not "CT" and isUpgradeAvailable is exactly true.
            // A null flag counts as false.
            val message = if (
                totalCost + penalty > 0 &&
                fragment.params.getInt("barrack_id") != 25 &&
                !isTargetingBadUnit &&
                entity.isUpgradeAvailable == true
            ) {
                val template = fragment.getStringRes(R.string.barracks_recruit_upgrade_multiple_groups_msg)
                String.format(template!!, totalCost + penalty)
            } else {
                fragment.getStringRes(R.string.barracks_recruit_upgrade_multiple_groups_msg_2)
            }

            // The click listener and the dismiss listener both get a reference to the fragment,
            // with different first arguments (0 and 1).
            val clickListener = AllianceHoldingsPresenter(0, fragment)
            val dialog = DialogFactory.create(
                DialogScreen.DialogType.CONFIRMATION,
                message,
                clickListener
            )
            // The dialog is shown only if a fragment manager exists, but the dismiss listener is
            // attached in either case.
            fragment.fragmentManager?.let { dialog.show(it, "TAG") }
            dialog.addDismissListener(DialogActionListener(1, fragment))
        }
    }

    /**
     * These view references are null until onChildLayoutReady binds them. Most writes use ?. so
     * updates made before binding do nothing.
     */
    private var unitsPerGroup: TextView? = null
    private var woodAmount: TextView? = null
    private var ironAmount: TextView? = null
    private var recruitUnitIcon: ImageButton? = null
    private var recruitUnitName: TextView? = null
    private var neededWood: TextView? = null
    private var neededIron: TextView? = null
    private var pricePopulation: TextView? = null
    private var priceWood: TextView? = null
    private var priceIron: TextView? = null
    private var unitSlider: CustomSlider? = null
    private var rightAlignedText: TextView? = null
    private var upkeepText: TextView? = null
    private var hoursPerGroup: TextView? = null
    private var vacancies: TextView? = null
    private var hireButton: SoundButton? = null

    private var attackValue: TextView? = null
    private var speedValue: TextView? = null
    private var pillageStrengthValue: TextView? = null
    private var hitPointsValue: TextView? = null
    private var carryingCapacityValue: TextView? = null
    private var upkeepValue: TextView? = null

    private var typeLabel: TextView? = null
    private var descriptionView: TextView? = null

    /**
     * Only the tutorial flag is copied here; handleTutorial later reads isInTutorial to decide
     * whether to start the tutorial.
     */
    final override fun applyEntity(model: java.io.Serializable) {
        val entity = model as BarracksRecruitUnitEntity
        isInTutorial = entity.isTutorial
    }

    final override fun onChildLayoutReady(layout: View) {
        unitsPerGroup   = layout.findViewById(R.id.units_per_group)
        woodAmount      = layout.findViewById(R.id.woodAmount)
        ironAmount      = layout.findViewById(R.id.ironAmount)
        recruitUnitIcon = layout.findViewById(R.id.recruit_unit_icon)
        recruitUnitName = layout.findViewById(R.id.recruit_unit_name)
        neededWood      = layout.findViewById(R.id.recruit_unit_needed_wood)
        neededIron      = layout.findViewById(R.id.recruit_unit_needed_iron)
        pricePopulation = layout.findViewById(R.id.recruit_unit_price_population)
        priceWood       = layout.findViewById(R.id.recruit_unit_price_wood)
        priceIron       = layout.findViewById(R.id.recruit_unit_price_iron)
        unitSlider      = layout.findViewById(R.id.recruit_unit_slider)

        // The same wrapper object is registered as the listener and also stored on the slider
        // under LISTENER_KEY.
        val sliderListener = MultiSliderListener(this)
        unitSlider?.setOnSliderValueChangedListener(sliderListener)
        unitSlider?.setTag(R.id.LISTENER_KEY, sliderListener)

        rightAlignedText = layout.findViewById(R.id.right_aligned_text_view)
        upkeepText       = layout.findViewById(R.id.recruit_unit_upkeep)
        hoursPerGroup    = layout.findViewById(R.id.recruit_unit_hours_per_group)
        vacancies        = layout.findViewById(R.id.unit_vacancies)

        attackValue         = layout.findViewById(R.id.recruit_unit_attack_value)
        speedValue          = layout.findViewById(R.id.recruit_unit_speed_value)
        pillageStrengthValue = layout.findViewById(R.id.recruit_unit_pillage_strength_value)
        hitPointsValue      = layout.findViewById(R.id.recruit_unit_hit_points_value)
        carryingCapacityValue = layout.findViewById(R.id.recruit_unit_carrying_capacity_value)
        upkeepValue         = layout.findViewById(R.id.recruit_unit_upkeep_value)

        typeLabel       = layout.findViewById(R.id.recruit_unit_type_label)
        descriptionView = layout.findViewById(R.id.recruit_unit_description)

        // The hire button is built in code rather than taken from the layout, centered in the
        // footer, which is made visible first.
        baseViewFooter.visibility = View.VISIBLE
        hireButton = SoundButton(activity).apply {
            setText(R.string.barracks_button_hire)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER }
        }
        // As with the slider, the click wrapper is both installed and kept as the button's tag
        // under LISTENER_KEY.
        val hireListener = MultiClickListener(LifecycleCallback(this))
        hireButton?.setOnClickListener(hireListener)
        hireButton?.setTag(R.id.LISTENER_KEY, hireListener)
        baseViewFooter.addView(hireButton)
    }

    /**
     * Shows the tutorial only when applyEntity has set isInTutorial, passing tutorialData from the
     * entity's global data.
     */
    final override fun handleTutorial(model: java.io.Serializable) {
        val e = model as BarracksRecruitUnitEntity
        if (isInTutorial) {
            TutorialManager.getInstance().showTutorial(e.getGlobalData().tutorialData, this)
        }
    }

    final override fun getTitle(): String = getString(R.string.recruit)

    final override fun getViewId(): Int = R.layout.view_barracks_recruit_unit

    /**
     * super runs first so the base class sees the incoming bundle before this override edits
     * this.params.
     */
    override fun applyParams(params: Bundle) {
        super.applyParams(params)
        // When opened from the training view, the marker key is removed and barrack_id and
        // barrack_type 1 are written into params before the view closes. barrack_id falls back to
        // 0 when there is no model.
        if (params.containsKey("from_barracks_training_view")) {
            this.params.remove("from_barracks_training_view")
            val barrackId = (model as BarracksRecruitUnitEntity?)?.barrackId ?: 0
            this.params.putInt("barrack_id", barrackId)
            this.params.putInt("barrack_type", 1)
            closeView()
        }
    }

    /**
     * Reads the unit type, the slider count and the barrack id from the current model and slider.
     * A missing slider gives a count of 0, which takes the error branch.
     */
    fun hireUnits() {
        val item: BarracksRecruitEntity.GroupsItem.UnitsItem? =
            (model as BarracksRecruitUnitEntity?)?.unitItem
        val unitType: String? = item?.unitType
        val amount: Int = unitSlider?.value ?: 0
        val barrackId: Int = (model as BarracksRecruitUnitEntity?)?.barrackId ?: 0

        // With a positive count and no controller, nothing happens and no error is shown.
        if (amount > 0) {
            val cb: Any? = this.controller
            val ctl: BarracksRecruitController? = cb as BarracksRecruitController?
            if (ctl != null) {
                val modelRef = model as BarracksRecruitUnitEntity?
                val key = "barrack_id"
                val args = Bundle().apply { putInt(key, barrackId) }
                // The controller's own callback, the barrack id bundle and the model all go into
                // BarracksRecruitUnitCallback, which the service receives for the hire request.
                val targetCb = ctl.callback
                val svc = AsyncServiceFactory.getRecruitService(
                    BarracksRecruitUnitCallback(args, modelRef, ctl, targetCb)
                )
                svc.hire(barrackId, unitType, amount)
            }
        } else {
            // A zero count opens an error dialog with a cancel action tied to this fragment. It is
            // shown only when a fragment manager is available.
            val msg = getStringRes(R.string.barracks_hire_error_message)
            val err = DialogFactory.createError(msg)
            err.addDismissListener(CancelDialogAction(0, this))
            fragmentManager?.let { err.show(it, "ErrorMessage") }
        }
    }

    /**
     * Every field is rewritten from the model on each refresh. Unit-specific fields are skipped
     * when the model has no unitItem, while wood and iron totals are still formatted from possibly
     * null resources.
     */
    final override fun onRefreshUi() {
        val fmt = NumberUtils.wholeFormat

        val me: BarracksRecruitUnitEntity? = (model as BarracksRecruitUnitEntity?)
        val res: BarracksRecruitEntity.AvailableResources? = me?.availableResources
        woodAmount?.text = fmt.format(res?.wood)
        ironAmount?.text = fmt.format(res?.iron)

        val entity = (model as BarracksRecruitUnitEntity?)
        val item: BarracksRecruitEntity.GroupsItem.UnitsItem? = entity?.unitItem

        // The root view is tagged with the unit type string.
        if (item != null) {
            view?.tag = item.unitType
        }

        if (item != null) {
            val unitName = item.getName()
            val unitAbbr = item.unitType
            val bmp = BitmapLoader.getUnitBitmap(unitAbbr, false)
            recruitUnitIcon?.setImageDrawable(
                WeakCallbackBitmapDrawable(
                    resources,
                    bmp
                )
            )
            recruitUnitName?.text = unitName

            neededWood?.text = fmt.format(item.wood)
            neededIron?.text = fmt.format(item.iron)
        }

        item?.let { unit: BarracksRecruitEntity.GroupsItem.UnitsItem ->
            val timePerGroup = unit.timePerGroup
            hoursPerGroup?.text = formatDuration(timePerGroup)

            val mEntity = model as BarracksRecruitUnitEntity?
            vacancies?.text = fmt.format(mEntity?.unitVacancies)

            val tpl = getStringRes(R.string.recruit_groups_units_number)
            unitsPerGroup?.text = LocaleManager.formatLocalized(tpl, mEntity?.groupCount, mEntity?.groupSize)

            // Price and upkeep fields start at "0" on each refresh, before the slider's current
            // value is applied again below.
            pricePopulation?.text = "0"
            priceWood?.text = "0"
            priceIron?.text = "0"
            upkeepText?.text = "0"
        }

        item?.let { unit: BarracksRecruitEntity.GroupsItem.UnitsItem ->
            val mEntity = model as BarracksRecruitUnitEntity?
            val maxUnits = mEntity?.unitVacancies ?: 0
            // Two bounds are set: the visible maximum from unitVacancies (0 if missing) and a
            // separate actual maximum from the unit's maxUnits.
            unitSlider?.setMaxValue(maxUnits)
            unitSlider?.setActualMaxValue(unit.maxUnits)

            val formattedMax = fmt.format(maxUnits)
            rightAlignedText?.text = formattedMax

            // Assigning the value back to itself passes the current count through the slider's
            // setter again after both maximums were changed.
            unitSlider?.let { it.value = it.value }
        }

        // Attack, hit points and capacity use the locale number format, while speed, pillage
        // strength and upkeep are shown with plain toString.
        item?.let { u ->
            attackValue?.text         = fmt.format(u.attack)
            speedValue?.text          = u.speed.toString()
            pillageStrengthValue?.text = u.pillageStrength.toString()
            hitPointsValue?.text      = fmt.format(u.hitPoints)
            carryingCapacityValue?.text = fmt.format(u.carryingCapacity)
            upkeepValue?.text         = u.upkeep.toString()
        }

        item?.let { u ->
            typeLabel?.text       = u.getName()
            descriptionView?.text = u.getDescription()
        }
    }

    final override fun shouldHandleBack(): Boolean = false

    /**
     * Maps ids 1, 2 and 3 to the wood, iron and population price views. Any other id, including
     * null, gives null.
     */
    final override fun getCountView(id: Int?): TextView? = when (id) {
        1    -> priceWood
        2    -> priceIron
        3    -> pricePopulation
        else -> null
    }

    /**
     * Returns before touching any view when there is no unitItem. Otherwise each cost line is the
     * per-unit value times the count.
     */
    override fun onValueChanged(newValue: Int) {
        val item = (model as BarracksRecruitUnitEntity?)?.unitItem ?: return
        val fmt = NumberUtils.wholeFormat

        // The product is computed as a double and rounded to a long. For example, wood 35 and a
        // count of 4 shows 140. Each line's text color is then reset to the default.
        priceWood?.text = fmt.format(Math.round(item.wood.toDouble() * newValue))
        ViewUtils.setTextColorRes(
            resources,
            priceWood,
            R.color.TextColorInDefaultBackground
        )

        priceIron?.text = fmt.format(Math.round(item.iron.toDouble() * newValue))
        ViewUtils.setTextColorRes(
            resources,
            priceIron,
            R.color.TextColorInDefaultBackground
        )

        pricePopulation?.text = fmt.format(item.population.times(newValue).toLong())
        ViewUtils.setTextColorRes(
            resources,
            pricePopulation,
            R.color.TextColorInDefaultBackground
        )

        upkeepText?.text = fmt.format(Math.round(newValue.toDouble() * item.upkeep.toDouble()))
        ViewUtils.setTextColorRes(
            resources,
            upkeepText,
            R.color.TextColorInDefaultBackground
        )

        // Reaching exactly the unit's maxUnits highlights the limiting resource unless the item
        // ignores the limit. Values below or above that do not highlight.
        val maxUnits = item.maxUnits
        val isLimitIgnored = item.isLimitIgnored
        if (newValue == maxUnits && !isLimitIgnored) {
            highlightUnits(item.limitingResource)
        }

        // The button label switches to move-and-hire only when the count is strictly greater than
        // availableCapacity. Equal counts keep the plain hire label.
        val overCapacity = newValue > item.availableCapacity
        hireButton?.setText(
            if (overCapacity) R.string.barracks_button_move_and_hire
            else  R.string.barracks_button_hire
        )
    }
}
