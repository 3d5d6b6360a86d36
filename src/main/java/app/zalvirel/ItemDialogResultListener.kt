/*
 * When button 111 is pressed, stores the ParametersModel returned by the dialog as the adapter's
 * model for one row, then redraws that row so its quantity and price use it.
 */
package app.zalvirel

import android.os.Bundle
import org.pelrirel.android.v6.dialog.MessageDialog
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel

class ItemDialogResultListener(
	val fragment: ZalviRelFragment,
	val position: Int
) : MessageDialog.ButtonListener {
	override fun onDialogButton(dialog: MessageDialog?, extras: Bundle?, btn: Int) {
		if (btn == 111) {
			val result =
				dialog!!.extras!!.getSerializable("set_param_value_result")
			fragment.adapter?.parameterModels?.set(position, result as ParametersModel)
			fragment.adapter?.notifyItemChanged(position)
		}
	}
}
