/*
 * Shows the merchant screen, with a welcome text, a vertical list backed by ZalviRelAdapter and an
 * info button. Each refresh copies the model's items into the adapter, builds a fresh quantity
 * model for each item and restarts a countdown from the model's time left. Buying compares the
 * total cost with the diamond balance before asking the service to buy. The timer is cancelled
 * when the view is destroyed.
 */
package app.zalvirel

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.controllers.DefaultController
import app.controllers.ZalviRelCallback
import app.elvetor.ui.ActionClickListener
import app.population.ConfigurableCountDownTimer
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.view.AbstractView
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel
import org.pelrirel.android.v6.mvcfork.entity.zalviRel.ZalviRelEntity
import org.pelrirel.android.v6.mvcfork.service.zalviRel.ZalviRelService

class ZalviRelFragment : AbstractView<ZalviRelEntity, DefaultController>() {

	var description: String = ""
	var adapter: ZalviRelAdapter? = null
	/**
	 * Replaced on each refresh; the old timer is cancelled first so that only one is active.
	 */
	var timer: ConfigurableCountDownTimer? = null

	override fun getViewId(): Int {
		return R.layout.view_travelling_merchant
	}

	override fun shouldHandleBack(): Boolean {
		return false
	}

	override fun onChildLayoutReady(v: View?) {
		v?.findViewById<TextView>(R.id.tm_welcome_text)
			?.text = getStringRes(R.string.travelling_merchant_welcome_msg)

		val recycler = v?.findViewById<RecyclerView>(R.id.recycler)
		// The adapter is created here, so onRefreshUi skips the list update until this layout is
		// ready.
		adapter = ZalviRelAdapter(this)
		recycler?.let {
			it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
			it.adapter = adapter
		}

		v?.findViewById<ImageButton>(R.id.info)
			?.let { it.setOnClickListener(ActionClickListener(2, this)) }
	}

	override fun getTitle(): String {
		return getString(R.string.title_travelling_merchant)
	}

	override fun onRefreshUi() {
		timer?.cancel()

		val adapter = this.adapter
		if (adapter != null) {
			val items = model.items
			val list = items?.toList()
			val parameterModels = adapter.parameterModels
			if (list != null) {
				adapter.items = list
				// Cleared before refilling so that each model's index matches its item in the new
				// list.
				parameterModels.clear()
				// One quantity model per item, starting at its minimum
				for (item in list) {
					parameterModels.add(ParametersModel().apply {
						setMaxValue(item.availableCount)
						// The minimum is 0 when nothing is available and 1 otherwise, and the
						// available count is the maximum: an availableCount of 5 gives a minimum
						// of 1 and a maximum of 5.
						setMinValue(if (item.availableCount == 0) 0 else 1)
						selectedValue = effectiveMinValue
						name = item.name
					})
				}
				// Rebinds every row so that each picks up its new model.
				adapter.notifyDataSetChanged()
			}
		}

		description = model.description
		// The time left is scaled by 1000 before it reaches the timer: 90 becomes 90000.
		val timerValue = model.timeLeft * 1000
		timer = ConfigurableCountDownTimer(
			this,
			timerValue.toLong(),
			1
		)
		timer?.start()
	}

	fun buyItem(item: ImperialItem?, quantity: Int) {
		if (item != null) {
			val diamonds = model.availableDiamonds
			// The total cost must not exceed the balance: a cost of 40 times quantity 3 needs at
			// least 120 diamonds.
			val value = item.diamondsCost * quantity
			if (diamonds >= value) {
				val controller = this.controller
				(AsyncServiceFactory.createAsyncService(
					ZalviRelService::class.java,
					ZalviRelCallback(controller.callback)
				) as ZalviRelService).buyZalviRelItem(
					item.type,
					item.itemQuantity,
					quantity,
					item.group
				)
			} else {
				showNotEnoughDiamonds(value.toLong(), diamonds)
			}
		}
	}

	override fun onDestroyView() {
		// Cancelled before the view is destroyed, as on each refresh.
		timer?.cancel()
		super.onDestroyView()
	}
}
