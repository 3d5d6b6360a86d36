/*
 * Shows a popup for upgrading barracks units. onChildLayoutReady binds the layout's views, makes
 * this class the slider's listener and adds an upgrade button to the footer. onRefreshUi then
 * fills resource amounts, source and target unit icons, unit prices and slider limits from the
 * model. Each slider move runs onValueChanged, which recomputes the total wood and iron cost, the
 * upkeep, the label colours and the button text. The button goes through UpgradeClickListener,
 * which checks isSliderWithinMax and calls upgradeUnits to send the request through
 * BarracksUpgradeAsyncService. firstSourceCount and hasSecondSource are written by onRefreshUi and
 * read by onValueChanged, so slider pricing depends on a refresh having run first.
 */
package app.barracks

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import app.barracks2.BarracksUpgradeController
import app.barracks2.BarracksTrainingsCallback2
import app.barracks2.TrainingsServiceCallback
import app.drawable.WeakCallbackBitmapDrawable
import barracks.BarracksUpgradePopupFragment
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.CustomSlider
import org.pelrirel.android.v6.custom.view.SoundButton
import org.pelrirel.android.v6.mvc.entity.barracks.AvailableResources
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity
import org.pelrirel.android.v6.mvc.entity.barracks.GroupsItem
import org.pelrirel.android.v6.mvc.entity.barracks.SourceUnitsItem
import org.pelrirel.android.v6.mvc.entity.barracks.UpgradeParam
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService
import org.pelrirel.android.v6.mvc.service.barracks.BarracksUpgradeAsyncService
import org.pelrirel.android.v6.util.BitmapLoader
import org.pelrirel.android.v6.util.NumberUtils
import org.pelrirel.android.v6.util.UnitsType
import org.pelrirel.android.v6.util.ViewUtils
import org.pelrirel.android.v6.custom.view.CustomSlider.ValueChangedListener
import kotlin.math.roundToInt

@ViewForked(BarracksUpgradePopupFragment::class)
open class BarracksUpgradeUnitView : BarracksBaseView<BarracksUpgradeUnitEntity, BarracksUpgradeController>(), ValueChangedListener {
    private var woodAmountText: TextView? = null
    private var ironAmountText: TextView? = null
    private var sourceUnit1Icon: ImageButton? = null
    private var sourceUnit2Icon: ImageButton? = null
    private var targetUnitIcon: ImageButton? = null
    private var availableText: TextView? = null
    private var unitPriceWoodText: TextView? = null
    private var unitPriceIronText: TextView? = null
    private var totalPriceWoodText: TextView? = null
    private var totalPriceIronText: TextView? = null
    private var upkeepText: TextView? = null
    private var hoursPerGroupText: TextView? = null
    private var upgradeButton: SoundButton? = null
    /**
     * Count h() of the first source group, set in onRefreshUi; onValueChanged prices slider values
     * above it at the second group's rate.
     */
    private var firstSourceCount = 0
    /**
     * Set from the target unit's m() in onRefreshUi and handed to the slider as its actual max; 0
     * when there is no target unit.
     */
    private var targetCount = 0
    /**
     * True whenever onRefreshUi saw a source count other than exactly one; it makes onValueChanged
     * swap the per-unit price labels between the two groups.
     */
    private var hasSecondSource = false
    /**
     * Left public because UpgradeClickListener reads the chosen amount from it.
     */
    var slider: CustomSlider? = null
    private var rightAlignedText: TextView? = null

    /**
     * Compares the slider value with model.c0(). A missing slider or model counts as 0, so with
     * neither present this is true (0 <= 0). UpgradeClickListener sends the upgrade directly only
     * when this holds.
     */
    val isSliderWithinMax: Boolean
        get() {
            val value = slider?.getValue() ?: 0
            return value <= (model?.c0() ?: 0)
        }

    final override fun getTitle(): String {
        return getString(R.string.barracks_upgrade)
    }

    /**
     * The slider's listener is this view, so onValueChanged can fire once the views are bound. The
     * upgrade button is built in code and added to the footer, which is made visible here.
     */
    final override fun onChildLayoutReady(root: View) {
        woodAmountText = root.findViewById(R.id.woodAmount)
        ironAmountText = root.findViewById(R.id.ironAmount)
        sourceUnit1Icon = root.findViewById(R.id.upgrade_source_unit_1_icon)
        sourceUnit2Icon = root.findViewById(R.id.upgrade_source_unit_2_icon)
        targetUnitIcon = root.findViewById(R.id.upgrade_target_unit_icon)
        availableText = root.findViewById(R.id.upgrade_unit_available)
        unitPriceWoodText = root.findViewById(R.id.upgrade_unit_price_wood)
        unitPriceIronText = root.findViewById(R.id.upgrade_unit_price_iron)
        totalPriceWoodText = root.findViewById(R.id.upgrade_unit_total_price_wood)
        totalPriceIronText = root.findViewById(R.id.upgrade_unit_total_price_iron)
        upkeepText = root.findViewById(R.id.upgrade_unit_upkeep)
        slider = root.findViewById(R.id.upgrade_unit_slider)
        slider?.setOnSliderValueChangedListener(this)
        rightAlignedText = root.findViewById(R.id.right_aligned_text_view)
        hoursPerGroupText = root.findViewById(R.id.upgrade_unit_hours_per_group)
        baseViewFooter.setVisibility(View.VISIBLE)
        upgradeButton = SoundButton(activity)
        upgradeButton?.setText(R.string.barracks_button_upgrade)
        val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        upgradeButton?.setLayoutParams(layoutParams)
        upgradeButton?.setOnClickListener(UpgradeClickListener(this))
        baseViewFooter.addView(upgradeButton)
    }

    final override fun getViewId(): Int {
        return R.layout.view_barracks_upgrade_unit
    }

    /**
     * Rebuilds every displayed value from the model. Labels whose source object is null keep their
     * previous text.
     */
    final override fun onRefreshUi() {
        val modelResources: AvailableResources? = model?.V()
        if (modelResources != null) {
            var woodText: String = NumberUtils.wholeFormat.format(modelResources.I())
            woodAmountText?.setText(woodText)
            val ironText: String = NumberUtils.wholeFormat.format(modelResources.X())
            ironAmountText?.setText(ironText)
        }
        val targetUnit: GroupsItem.UnitsItem? = model?.f0()
        // Stays the empty string when there is no target unit or h() is null, so getBitmap always
        // receives a String.
        var unit: Any? = ""
        if (targetUnit != null) {
            val sourceUnits: Array<SourceUnitsItem>? =
                targetUnit.n()
            val sourceUnit1: SourceUnitsItem? = sourceUnits?.get(0)
            val sourceUnit1Bitmap = BitmapLoader.getBitmap(sourceUnit1?.g(), false)
            sourceUnit1Icon?.setImageDrawable(
                WeakCallbackBitmapDrawable(
                    resources,
                    sourceUnit1Bitmap
                )
            )
            // Only exactly one source hides the second icon. Every other count, including a null
            // array, shows the icon and loads index 1.
            if ((sourceUnits?.size ?: 0) == 1) {
                hasSecondSource = false
                sourceUnit2Icon?.setVisibility(View.GONE)
            } else {
                hasSecondSource = true
                sourceUnit2Icon?.setVisibility(View.VISIBLE)
                val sourceUnit2: SourceUnitsItem? = sourceUnits?.get(1)
                val sourceUnit2Bitmap = BitmapLoader.getBitmap(sourceUnit2?.g(), false)
                sourceUnit2Icon?.setImageDrawable(
                    WeakCallbackBitmapDrawable(
                        resources,
                        sourceUnit2Bitmap
                    )
                )
            }
            unit = targetUnit.h()
            if (unit == null) {
                unit = ""
            }
        }
        val targetBitmap = BitmapLoader.getBitmap(unit as String?, false)
        targetUnitIcon?.setImageDrawable(
            WeakCallbackBitmapDrawable(
                resources,
                targetBitmap
            )
        )
        if (targetUnit != null) {
            targetCount = targetUnit.m()
            val sourceUnits: Array<SourceUnitsItem>? = targetUnit.n()
            val sourceUnit1: SourceUnitsItem? = if (sourceUnits != null) sourceUnits[0] else null
            firstSourceCount = if (sourceUnit1 != null) sourceUnit1.h() else 0
            // total count over all source groups
            var released = 0
            if (sourceUnits != null) {
                for (sourceUnit in sourceUnits) {
                    released += sourceUnit.h()
                }
            }
            // Falls back to targetCount when the source counts sum to 0. For example, groups with
            // h() 10 and 5 show 15, while groups that are all 0 show m().
            val released2 = if (released == 0) targetCount else released
            val availableTextValue: String =
                NumberUtils.wholeFormat.format(released2)
            availableText?.setText(availableTextValue)
            // Shows the first group's per-unit price; onValueChanged may swap it for the second
            // group's.
            updateUnitPrices(sourceUnit1)
        }
        // Totals and upkeep start at 0 until onValueChanged recomputes them.
        totalPriceWoodText?.setText("0")
        totalPriceIronText?.setText("0")
        upkeepText?.setText("0")
        // a0() becomes the slider's max and is shown in the right-aligned label, while the
        // target's m() becomes its actual max.
        val m: Int = model?.a0() ?: 0
        slider?.setMaxValue(m)
        targetCount = if (targetUnit != null) targetUnit.m() else 0
        slider?.setActualMaxValue(targetCount)
        rightAlignedText?.setText(NumberUtils.wholeFormat.format(m))
        slider?.let { it.setValue(it.getValue()) }
        val sec = if (targetUnit != null) targetUnit.p() else 0f
        hoursPerGroupText?.setText(formatDuration(sec))
        // Only when the params carry this key, every refresh starts a trainings load for
        // UnitsType.ALL. Its result goes to a TrainingsServiceCallback built from these params and
        // the controller's callback. Without a controller nothing is loaded.
        if (params != null && params.containsKey("BARRACKS_UPGRADE_UNIT_VIEW_TO_TRAINING")) {
            val controller: BarracksUpgradeController? = this.controller
            if (controller != null) {
                val trainingsService = AsyncServiceFactory.createAsyncService(
                    BarracksTrainingsAsyncService::class.java,
                    TrainingsServiceCallback(params, controller.callback)
                )
                (trainingsService as BarracksTrainingsAsyncService)
                    .load(UnitsType.ALL.getValue())
            }
        }
    }

    final override fun isRefreshEnabled(): Boolean {
        return false
    }

    /**
     * Writes the source's I() and X() into the per-unit wood and iron labels. A null source leaves
     * the old label text in place.
     */
    fun updateUnitPrices(sourceUnit: SourceUnitsItem?) {
        if (sourceUnit != null) {
            var woodText: String = NumberUtils.wholeFormat.format(sourceUnit.I())
            unitPriceWoodText?.setText(woodText)
            val ironText: String = NumberUtils.wholeFormat.format(sourceUnit.X())
            unitPriceIronText?.setText(ironText)
        }
    }

    /**
     * When opened with from_barracks_training_view, the flag is recorded in this view's own params
     * and the view closes at once. Any other params only go to the base class.
     */
    override fun applyParams(params: Bundle) {
        super.applyParams(params)
        if (params.containsKey("from_barracks_training_view")) {
            this.params.putBoolean("from_barracks_training_view", true)
            closeView()
        }
    }

    /**
     * Sends one UpgradeParam that pairs the target's h() with the amount, for the barracks id Z().
     * The barrack_id bundle and the model go to BarracksTrainingsCallback2. Nothing is sent when
     * the model or the controller is null.
     */
    fun upgradeUnits(upgradeAmount: Int) {
        val model: BarracksUpgradeUnitEntity? = this.model
        if (model != null) {
            val barracksId: Int = model.Z()
            val toUnitId = model.f0()?.h()
            val controller: BarracksUpgradeController? = this.controller
            if (controller != null) {
                val constructorParams = Bundle()
                constructorParams.putInt("barrack_id", barracksId)
                val service: BarracksUpgradeAsyncService =
                    AsyncServiceFactory.createAsyncService(
                        BarracksUpgradeAsyncService::class.java,
                        BarracksTrainingsCallback2(
                            constructorParams, model,
                            controller, controller.callback
                        )
                    ) as BarracksUpgradeAsyncService
                val param: Array<UpgradeParam?> = arrayOf(UpgradeParam(toUnitId, upgradeAmount))
                service.upgrade(barracksId, param)
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    override fun onValueChanged(value: Int) {
        val targetUnit: GroupsItem.UnitsItem? = model?.f0()
        if (targetUnit != null) {
            val sourceUnits: Array<SourceUnitsItem>? = targetUnit.n()
            // With two groups the per-unit labels follow the slider: values up to firstSourceCount
            // show group 0, and higher values show group 1.
            if (hasSecondSource) {
                val usedUnit: SourceUnitsItem?
                usedUnit = if (value > firstSourceCount) sourceUnits?.get(1) else sourceUnits?.get(0)
                updateUnitPrices(usedUnit)
            }
            if (sourceUnits != null) {
                if (value > firstSourceCount && sourceUnits.size > 1) {
                    // units beyond the first source group are priced at the second group's rate
                    val woodPrices = LongArray(sourceUnits.size) { sourceUnits[it].I() }
                    // For example, with firstSourceCount 10, value 15 and wood I() of 4 and 6, the
                    // total is 10*4 + 5*6 = 70. The arithmetic is done in Long.
                    var woodPrice = firstSourceCount * woodPrices[0] +
                        (value - firstSourceCount).toLong() *
                        woodPrices[1]
                    var woodText: String = NumberUtils.wholeFormat.format(woodPrice)
                    totalPriceWoodText?.setText(woodText)
                    val ironPrices = LongArray(sourceUnits.size) { sourceUnits[it].X() }
                    var ironPrice = firstSourceCount * ironPrices[0] +
                        (value - firstSourceCount).toLong() *
                        ironPrices[1]
                    var ironText: String = NumberUtils.wholeFormat.format(ironPrice)
                    totalPriceIronText?.setText(ironText)
                } else {
                    // Up to firstSourceCount, or with a single group, every unit uses group 0's
                    // price: value 7 at I() 4 gives 28.
                    val sourceUnit: SourceUnitsItem = sourceUnits[0]
                    var woodPrice = sourceUnit.I()
                    woodPrice *= value.toLong()
                    var woodText: String = NumberUtils.wholeFormat.format(woodPrice)
                    totalPriceWoodText?.setText(woodText)
                    var ironPrice = sourceUnit.X()
                    ironPrice *= value.toLong()
                    var ironText: String = NumberUtils.wholeFormat.format(ironPrice)
                    totalPriceIronText?.setText(ironText)
                }
            }
            val upkeepUnit: GroupsItem.UnitsItem? = model?.f0()
            if (upkeepUnit != null) {
                // Upkeep is value times d(), rounded to the nearest whole number; 3 units at 1.5
                // give 4.5, shown as 5.
                val upkeepValue: Int = (value * upkeepUnit.d()).roundToInt()
                val upkeepTextValue: String? = NumberUtils.wholeFormat.format(upkeepValue)
                upkeepText?.setText(upkeepTextValue)
            }
            val sliderSelectedTargetUnits: Int = targetUnit.m()
            val isEnough: Boolean = targetUnit.q()
            // At exactly m() with q() false, highlightUnits(k()) runs. Below m() the total labels
            // return to the default text colour. Above m() neither branch changes the colours.
            if ((value == sliderSelectedTargetUnits) && !isEnough) {
                highlightUnits(targetUnit.k())
            } else if (sliderSelectedTargetUnits > value) {
                ViewUtils.setTextColorRes(resources, totalPriceWoodText, R.color.TextColorInDefaultBackground)
                ViewUtils.setTextColorRes(resources, totalPriceIronText, R.color.TextColorInDefaultBackground)
            }
            // Values above l() switch the button to the move-and-upgrade label; otherwise it shows
            // the plain upgrade label.
            if (value > targetUnit.l()) {
                upgradeButton?.setText(R.string.barracks_button_move_and_upgrade)
            } else {
                upgradeButton?.setText(R.string.barracks_button_upgrade)
            }
        }
    }

    /**
     * Index 1 maps to the total wood label and 2 to the total iron label; any other index, or
     * null, gives null.
     */
    final override fun getCountView(index: Int?): TextView? {
        when (index) {
            1 -> return totalPriceWoodText
            2 -> return totalPriceIronText
        }
        return null
    }
}
