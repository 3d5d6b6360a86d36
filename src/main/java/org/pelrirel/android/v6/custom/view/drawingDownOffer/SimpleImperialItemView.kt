/*
 * Shows one inventory item as a cell with an image, a count, an optional quantity label and a
 * divider. bindItem fills it from an ImperialItem, and the caller decides whether the divider
 * shows. The context-only constructor does not inflate, so initViews must be called first, as
 * DrawingDownItemsBannerView does.
 */
package org.pelrirel.android.v6.custom.view.drawingDownOffer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.image.URLImageView
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem

class SimpleImperialItemView: RelativeLayout {
    companion object {
        const val defaultCount = 0
    }
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initViews(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    var itemImage: URLImageView? = null
    var itemCount: TextView? = null
    var quantityVisual: TextView? = null
    var divider: ImageView? = null
    fun initViews(context: Context) {
        inflate(context, R.layout.simple_imperial_item_view, this)
        itemImage = findViewById(R.id.item_img)
        itemCount = findViewById(R.id.item_count)
        quantityVisual = findViewById(R.id.quantity_visual)
        divider = findViewById(R.id.divider)
    }

    /**
     * A null item leaves every child as it was, including the divider, so a reused cell keeps its
     * previous content. The count shows itemCount2, and the quantity label is hidden whenever
     * quantityVisual is null.
     */
    fun bindItem(item: ImperialItem?, isDividerVisible: Boolean) {
        item?.let {
            itemImage?.loadImageSized(it.image, -1, -1, context)
            itemCount?.text = it.itemCount2.toString()
            it.quantityVisual?.let { visualStr ->
                quantityVisual?.text = visualStr
                quantityVisual?.visibility = VISIBLE
            } ?: run { quantityVisual?.visibility = GONE }

            divider?.visibility = if (isDividerVisible) VISIBLE else GONE
        }
    }
}
