/*
 * Builds the item section of an offer banner: bindItems optionally shows a tinted title, then adds
 * to itemsContainer either one SingleItemBannerView per array entry or one MultipleItemsBannerView
 * row of SimpleImperialItemView cells. The context-only constructor does not inflate, so initViews
 * must run before bindItems when that constructor is used, otherwise the cached views stay null.
 */
package org.pelrirel.android.v6.custom.view.drawingDownOffer

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import banner.BannerClickListener
import banner.ItemBannerClickListener
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter

class DrawingDownItemsBannerView : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    var bannerTitle: TextView? = null
    var itemsContainer: LinearLayout? = null
    fun initViews(context: Context) {
        inflate(context, R.layout.drawing_down_items_banner_view, this)
        bannerTitle = findViewById(R.id.banner_title)
        itemsContainer = findViewById(R.id.items_container)
    }

    /**
     * Views are appended without clearing itemsContainer, so a second call adds a second set after
     * the first.
     */
    fun bindItems(title: String?, items: Array<ImperialItem?>, listener: ItemsAdapter.ItemActionListener, isSingle: Boolean) {
        title?.let {
            bannerTitle?.text = it
            // SRC_ATOP paints the color over the background's opaque pixels and keeps its shape;
            // the cast needs banner_title's background in the layout to be a GradientDrawable,
            // such as a shape drawable.
            val color = ContextCompat.getColor(context, R.color.itemsBannerColor)
            (bannerTitle?.background as GradientDrawable).setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP))
            bannerTitle?.visibility = VISIBLE
        } ?: run { bannerTitle?.visibility = GONE }
        if (isSingle) {
            // Null entries still add an empty banner; the loop index is unused, so every
            // description listener gets defaultIndex.
            items.forEachIndexed { _, item ->
                val index = SingleItemBannerView.defaultIndex
                val itemBannerView = SingleItemBannerView(context).apply {
                    initViews(context)
                    item?.let { itemNotNull ->
                        itemView?.bindItem(item, false)
                        // Descriptions over 100 characters are shortened and the text becomes clickable
                        val description = if (itemNotNull.description.length > 100) {
                            // A 150-character description becomes its first 100 characters plus
                            // "...", 103 characters in all.
                            val saveDescription = itemNotNull.description.subSequence(0, 100).toString() + "..."
                            itemDescription?.setOnClickListener(ItemBannerClickListener(index, itemNotNull, listener))
                            saveDescription
                        } else itemNotNull.description
                        itemDescription?.text = description
                    }

                }
                itemsContainer?.addView(itemBannerView)
            }
        } else {
            // The context-only constructor leaves this view empty, so its layout is inflated and
            // the row is looked up here before use.
            val itemBannerView = MultipleItemsBannerView(context).apply {
                inflate(context, R.layout.drawing_down_multimple_items_view, this)
                itemsContainerLine = findViewById(R.id.items_container_line)
                itemsContainerLine?.removeAllViews()
                for (index in items.indices) {
                    val item = items[index]
                    val itemView = SimpleImperialItemView(context).apply {
                        initViews(context)
                        // The divider shows on all cells but the last: with 3 items, indices 0 and
                        // 1 pass index <= 1 and index 2 fails. A null item gives an unbound cell
                        // that is still added and clickable.
                        bindItem(item, index <= items.size - 2)
                        setOnClickListener(BannerClickListener(0, listener, item))
                    }
                    itemsContainerLine?.addView(itemView)
                }
            }
            itemsContainer?.addView(itemBannerView)
        }
    }
}
