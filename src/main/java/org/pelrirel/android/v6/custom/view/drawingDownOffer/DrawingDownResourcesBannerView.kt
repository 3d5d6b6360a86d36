/*
 * Inflates the resources banner and caches its title, chest image and four amount text views in
 * public fields for callers to fill; the view sets no content itself. The context-only constructor
 * skips inflation, which leaves every field null until initViews is called.
 */
package org.pelrirel.android.v6.custom.view.drawingDownOffer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import org.pelrirel.android.v6.R

class DrawingDownResourcesBannerView : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    var bannerRightTitle: TextView? = null
    var chestImage: ImageView? = null
    var woodAmount: TextView? = null
    var ironAmount: TextView? = null
    var stoneAmount: TextView? = null
    var goldAmount: TextView? = null
    fun initViews(context: Context) {
        inflate(context, R.layout.drawing_down_res_banner_view, this)
        bannerRightTitle = findViewById(R.id.banner_right_title)
        chestImage = findViewById(R.id.chest_image)
        woodAmount = findViewById(R.id.wood_amount)
        ironAmount = findViewById(R.id.iron_amount)
        stoneAmount = findViewById(R.id.stone_amount)
        goldAmount = findViewById(R.id.gold_amount)
    }
}
