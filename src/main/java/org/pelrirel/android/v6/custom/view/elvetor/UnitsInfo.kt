/*
 * A constraint-layout panel shows how many units are available, lets the user type how many to act
 * on, shows a diamond cost and sets up a revive button. bindUnitsInfo stores the cost info and the
 * item count, and sets the upper limit that the text watcher later clamps to.
 * setupUnitCountWatcher must run before the field can be read: until then unitCountEdit is null
 * and calculateCost treats the typed count as 1. Both the watcher and bindUnitsInfo refresh the
 * cost label through calculateCost. startTimer replaces the countdown timer held by the view and
 * cancels the previous one first.
 */
package org.pelrirel.android.v6.custom.view.elvetor

import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.barracks.OnClickDispatcher
import timer.CountdownTimer
import app.elvetor.ui.ActionClickListener
import app.elvetor.ui.UnitsCountClickListener
import app.elvetor.ui.UnitsInfoClickListener
import kotlin.math.ceil
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.mvc.entity.elvetor.CalculationInfo
import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity
import org.pelrirel.android.v6.util.NumberUtils

class UnitsInfo : ConstraintLayout {

	private var totalAvailableUnits: TextView? = null
	var unitCountEdit: EditText? = null
	private var reviveButton: IOButton? = null
	/**
	 * Upper bound for the typed count, set from availableUnitsCount in bindUnitsInfo. It stays 0
	 * until then, so any positive input typed before binding is clamped to "0".
	 */
	private var maxCount = 0
	var timer: CountdownTimer? = null
	var diamondCost: TextView? = null

	private var calculationInfo: CalculationInfo? = null

	/**
	 * Count taken from the bound army item. Inside calculateCost a local variable of the same name
	 * holds the typed count instead.
	 */
	private var unitCount = 0

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		initViews(context)
	}

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr
	) {
		initViews(context)
	}

	/**
	 * Returns price times the number of whole blocks needed, where one block covers units/steps
	 * units and demand is the item count times the typed count. Empty text counts as 1, and a null
	 * info gives 0. Example: units 10 and steps 2 give blocks of 5.0; item count 3 and typed 4
	 * give 12/5 = 2.4, rounded up to 3; with price 20 the result is 60.
	 */
	fun calculateCost(info: CalculationInfo?): Long {
		val s = unitCountEdit?.text?.toString()
		var res = 0.0
		val unitCount = if (!s.isNullOrEmpty()) s.toInt() else 1
		info?.apply {
			val quantity = units / (steps * 1.0)
			// this@UnitsInfo reaches the field that the local unitCount above hides. Converting to
			// Long before multiplying makes the product a Long.
			val multiples = ceil(this@UnitsInfo.unitCount.toLong() * unitCount / quantity)
			res = multiples * price
		}
		return res.toLong()
	}

	private fun initViews(context: Context) {
		inflate(context, R.layout.elvetor_units_info_layout, this)
		totalAvailableUnits = findViewById(R.id.total_available_units)
		diamondCost = findViewById(R.id.diamond_cost_tv)
		reviveButton = findViewById(R.id.revive_btn)
	}

	/**
	 * Finds the field, seeds it with 1 and turns off long-press, which blocks the long-press text
	 * menu.
	 */
	fun setupUnitCountWatcher() {
		unitCountEdit = findViewById(R.id.unit_count_edit)
		unitCountEdit?.setText("1")
		unitCountEdit?.isLongClickable = false
		unitCountEdit?.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				val newText = s.toString()
				// Empty text and a lone minus sign are skipped, so the user can keep editing; no
				// clamping or cost update happens for them.
				if (!newText.equals("") && !newText.equals("-")) {
					val num = newText.toInt()
					val startsWithZero = newText.startsWith("0")
					// The watcher is detached while the text is corrected, so setText below does
					// not re-enter afterTextChanged; it is reattached at the end.
					unitCountEdit?.removeTextChangedListener(this)
					// Strips leading zeros, so "007" becomes "7". A lone "0" is caught by the num
					// < 1 check instead.
					if (startsWithZero && newText.length > 1) {
						unitCountEdit?.setText(num.toString())
					}
					if (num < 1) {
						unitCountEdit?.setText("1")
					}
					// Later checks overwrite earlier ones: with maxCount 3, "0005" is first set to
					// "5" and then to "3".
					if (num > maxCount) {
						unitCountEdit?.setText(maxCount.toString())
					}
					val length = unitCountEdit?.text.toString().length
					// Moves the cursor to the end, because setText resets it.
					unitCountEdit?.setSelection(length, length)
					unitCountEdit?.addTextChangedListener(this)
					diamondCost?.text =
						NumberUtils.wholeFormat.format(calculateCost(calculationInfo))
				}
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
		})
	}

	/**
	 * Cancels any timer this view held, keeps the given one so a later call can cancel it, then
	 * registers a tick that drives the timer TextView for timerValueMillis.
	 */
	fun startTimer(timerValueMillis: Long, onTimerFinished: CountdownTimer) {
		val timerView = findViewById<TextView>(R.id.timer)
		timer?.cancel()
		timer = onTimerFinished
		onTimerFinished.add(CountdownTimer.CountdownTick(timerView.id, timerValueMillis, timerView))
	}

	fun bindUnitsInfo(
		unitsInfo: PelveTorArmyEntity.ArmyItem,
		availableUnitsCount: Int,
		isAdvanced: Boolean,
		diamondCostInfo: CalculationInfo?,
		enableRevive: Boolean,
		listener: UnitsActionListener
	) {
		// These values are stored before the cost is computed, so the watcher and calculateCost
		// work with this item's data.
		calculationInfo = diamondCostInfo
		unitCount = unitsInfo.count
		val availableUnitsText = NumberUtils.wholeFormat.format(availableUnitsCount)
		val spannableString = SpannableString(availableUnitsText)
		spannableString.setSpan(UnderlineSpan(), 0, availableUnitsText.length, 0)
		totalAvailableUnits?.text = spannableString
		maxCount = availableUnitsCount
		totalAvailableUnits?.setOnClickListener(
			UnitsCountClickListener(
				this,
				availableUnitsCount, isAdvanced, diamondCostInfo
			)
		)
		// Advanced mode shows the cost and, when revive is on, uses a diamond-styled button that
		// opens UnitsInfoClickListener. Otherwise the cost is hidden and an enabled button uses
		// OnClickDispatcher. Either mode falls back to the inactive button when revive is off.
		if (isAdvanced) {
			diamondCost?.visibility = View.VISIBLE
			diamondCost?.text = NumberUtils.wholeFormat.format(
				calculateCost(
					diamondCostInfo
				)
			)
			if (enableRevive) {
				reviveButton?.background =
					ContextCompat.getDrawable(context, R.drawable.button_diamonds_selector_small)
				reviveButton?.setOnClickListener(
					UnitsInfoClickListener(
						this,
						listener,
						unitsInfo,
						diamondCostInfo
					)
				)
			} else {
				setInactiveReviveBtn(listener)
			}
		} else {
			diamondCost?.visibility = View.GONE
			if (enableRevive) {
				reviveButton?.background =
					ContextCompat.getDrawable(context, R.drawable.button_items_selector)
				reviveButton?.setOnClickListener(
					OnClickDispatcher(
						1,
						unitsInfo,
						this,
						listener
					)
				)
			} else {
				setInactiveReviveBtn(listener)
			}
		}
	}

	/**
	 * Gives the button the inactive look but still attaches an ActionClickListener built with 0
	 * and the listener, so clicks are still forwarded.
	 */
	private fun setInactiveReviveBtn(listener: UnitsActionListener) {
		reviveButton?.background =
			ContextCompat.getDrawable(context, R.drawable.img_button_inactive_small)
		reviveButton?.setOnClickListener(ActionClickListener(0, listener))
	}

	/**
	 * Extends View.OnClickListener, so the same host object can also receive plain clicks.
	 */
	interface UnitsActionListener : View.OnClickListener {
		fun onReviveWithDiamonds(unitsCount: Int, diamondCost: Int, actionUrl: String)
		fun onReviveCancel()
		fun onReviveUnits(unitId: Int, actionUrl: String)
		fun onTimerFinished()
	}

	companion object {
		const val DEFAULT_VALUE = 0
	}
}
