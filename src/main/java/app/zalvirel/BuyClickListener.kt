package app.zalvirel

import android.view.View
import android.widget.EditText
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem

/**
 * Buys the row's item in the quantity its field shows; the fragment checks the diamonds first.
 */
class BuyClickListener(
	val adapter: ZalviRelAdapter,
	val item: ImperialItem?,
	val quantityEdit: EditText
) : View.OnClickListener {
	override fun onClick(v: View?) {
		// A field that holds no number buys nothing.
		val quantity = quantityEdit.text.toString().toIntOrNull() ?: 0
		adapter.listener.buyItem(item, quantity)
	}
}
