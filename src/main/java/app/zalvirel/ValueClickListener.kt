package app.zalvirel

import android.view.View
import android.widget.EditText
import app.holders.ItemViewHolder
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem

/**
 * Tapping a row's available count puts the whole stock into that row's quantity and refreshes the
 * row's price.
 */
class ValueClickListener(
	val quantityEdit: EditText,
	val item: ImperialItem?,
	val adapter: ZalviRelAdapter,
	val position: Int,
	val holder: ItemViewHolder
) : View.OnClickListener {
	override fun onClick(v: View?) {
		val available = item?.availableCount ?: 0
		adapter.parameterModels[position].setSelectedValue(available)
		quantityEdit.setText(available.toString())
		adapter.updatePrice(item, position, holder)
	}
}
