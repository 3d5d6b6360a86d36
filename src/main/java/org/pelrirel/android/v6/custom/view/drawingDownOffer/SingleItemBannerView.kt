/*
 * Holds one item cell and its description for the single-item layout of
 * DrawingDownItemsBannerView. That class creates it with the context-only constructor and then
 * calls initViews, since that constructor does not inflate.
 */
package org.pelrirel.android.v6.custom.view.drawingDownOffer

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import org.pelrirel.android.v6.R

class SingleItemBannerView: ConstraintLayout {
    companion object {
        /**
         * Passed as the index to every description click listener that DrawingDownItemsBannerView
         * creates.
         */
        internal const val defaultIndex = 0
    }
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initViews(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }
    var itemView: SimpleImperialItemView? = null
    var itemDescription: TextView? = null
    fun initViews(context: Context) {
        inflate(context, R.layout.drawing_down_single_item_view, this)
        itemView = findViewById(R.id.item_view)
        itemDescription = findViewById(R.id.item_description)
    }
}
