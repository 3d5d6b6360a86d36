package app.zalvirel

import android.view.View
import app.simulator.ui.SetParameterValueDialog
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem

/**
 * Opens the value dialog for the row's quantity model; ItemDialogResultListener takes the chosen
 * value back into the row.
 */
class QuantityClickListener(
	val adapter: ZalviRelAdapter,
	val item: ImperialItem?,
	val position: Int
) : View.OnClickListener {
	override fun onClick(v: View?) {
		val model = adapter.parameterModels[position]
		val dialog = SetParameterValueDialog.newInstance(model)
		dialog.model = model
		dialog.imageUrl = item?.image
		dialog.listener = ItemDialogResultListener(adapter.listener, position)
		dialog.show(adapter.listener.childFragmentManager, "set_parameter_value_dialog")
	}
}
