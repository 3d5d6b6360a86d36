/*
 * Binds each ImperialItem into a merchant row that shows its description, available count, image,
 * price and quantity, and sets click listeners that receive the adapter, the item and the
 * position. The quantity for each row lives in parameterModels, at the same index as items. The
 * fragment rebuilds both lists together, and the dialog listener replaces one model and rebinds
 * that row, which recomputes the quantity and price shown.
 */
package app.zalvirel

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.barbarian.MultiActionClickListener
import app.holders.ItemViewHolder
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.image.URLImageView
import org.pelrirel.android.v6.custom.view.ColonTextView
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel
import org.pelrirel.android.v6.util.NumberUtils

class ZalviRelAdapter(val listener: ZalviRelFragment) :
	RecyclerView.Adapter<ItemViewHolder>() {

	/**
	 * Null until the fragment supplies a list, and getItemCount reports zero rows until then.
	 */
	var items: List<ImperialItem>? = null
	/**
	 * Holds one model per entry of items, at the same index; binding reads it by position, so it
	 * must have at least as many entries as items.
	 */
	val parameterModels = arrayListOf<ParametersModel>()

	override fun getItemCount() = items?.size ?: 0

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(
		LayoutInflater.from(parent.context)
			.inflate(R.layout.item_travelling_merchant, parent, false)
	)

	override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

		val item = items?.get(position)

		holder.itemView.findViewById<TextView>(R.id.item_description).text =
			item?.description

		holder.itemView.findViewById<ColonTextView>(R.id.available_text).text =
			holder.itemView.context.resources.getString(R.string.available)

		val quantityEditText = holder.itemView.findViewById<EditText>(R.id.value_edit)

		// Available
		val availableTextView = holder.itemView.findViewById<TextView>(R.id.available_value)
		// A missing item shows as 0.
		val string = (item?.availableCount ?: 0).toString()
		val spannableString = SpannableString(string)
		// The whole count is drawn bold and underlined, since it also takes clicks.
		spannableString.setSpan(
			StyleSpan(Typeface.BOLD),
			0,
			string.length,
			Spannable.SPAN_INCLUSIVE_INCLUSIVE
		)
		spannableString.setSpan(
			UnderlineSpan(), 0,
			string.length,
			0
		)
		availableTextView.text = spannableString
		availableTextView.setOnClickListener(
			ValueClickListener(
				quantityEditText, item, this, position, holder
			)
		)

		updatePrice(item, position, holder)

		// Item image
		val layoutImage = holder.itemView.findViewById<URLImageView>(R.id.item_image)
		val size = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp70)
		layoutImage.loadImageSized(item?.image, size, size, layoutImage.context)

		// Item quantity visual
		val itemQuantityVisual = holder.itemView.findViewById<TextView>(R.id.quantity_visual)
		itemQuantityVisual?.text = item?.quantityVisual

		val layoutBuyButton = holder.itemView.findViewById<IOButton>(R.id.buy_button_item)
		// When nothing is available, the button gets the inactive background and a listener
		// holding the no-available-items text. Otherwise it gets the active background and a
		// listener that buys the quantity in the edit field.
		if (item?.availableCount == 0) {
			quantityEditText.setText("0")
			layoutBuyButton?.isClickable = true
			layoutBuyButton?.setBackgroundResource(R.drawable.img_button_inactive_small)

			val text =
				holder.itemView.context.resources.getString(R.string.no_available_items)

			layoutBuyButton?.setOnClickListener(
				MultiActionClickListener(
					2,
					holder,
					text
				)
			)
		} else {
			layoutBuyButton?.setBackgroundResource(R.drawable.button_diamonds_selector_small)
			quantityEditText.setText("1")
			layoutBuyButton?.isEnabled = true
			layoutBuyButton.setOnClickListener(BuyClickListener(this, item, quantityEditText))
		}
		// The field ends up showing the selected quantity from the row's model, whatever the
		// branch above set.
		quantityEditText.setText("${parameterModels[position].selectedValue}")
		quantityEditText.setOnClickListener(QuantityClickListener(this, item, position))

		val divider = holder.itemView.findViewById<View>(R.id.divider)
		// Every row except the last shows a divider; the last row hides it but keeps its space.
		if (position != itemCount - 1) {
			divider.visibility = View.VISIBLE
		} else {
			divider.visibility = View.INVISIBLE
		}
	}

	fun updatePrice(
		item: ImperialItem?,
		position: Int,
		holder: ItemViewHolder
	) {
		// The price is the unit cost times the selected quantity: a cost of 50 with quantity 3
		// shows 150. A quantity of 0 or less leaves the unit cost, so 50 is shown, and a missing
		// item counts as cost 0.
		val quantity = parameterModels[position].selectedValue
		var priceValue = item?.diamondsCost ?: 0
		if (quantity > 0) {
			priceValue *= quantity
		}
		holder.itemView.findViewById<TextView>(R.id.diamonds_price).text =
			NumberUtils.wholeFormat.format(priceValue)
	}
}
