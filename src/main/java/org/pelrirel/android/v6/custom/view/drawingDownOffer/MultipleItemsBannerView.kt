/*
 * Wraps the row container that DrawingDownItemsBannerView fills with item cells. The attribute
 * constructors inflate the layout and cache itemsContainerLine; the context-only one does neither,
 * so its caller inflates the layout and looks up the row itself.
 */
package org.pelrirel.android.v6.custom.view.drawingDownOffer

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import org.pelrirel.android.v6.R

class MultipleItemsBannerView : LinearLayout {
    companion object {
        internal const val defaultIndex = 0
    }

    var itemsContainerLine: LinearLayout? = null
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.drawing_down_multimple_items_view, this)
        itemsContainerLine = findViewById(R.id.items_container_line)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.drawing_down_multimple_items_view, this)
        itemsContainerLine = findViewById(R.id.items_container_line)
    }
}
