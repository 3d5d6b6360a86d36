/*
 * Shows a remote image above a title and subtitle. Each constructor inflates a fixed layout into
 * this view and caches its three children, and then setContent fills all three in one call.
 */
package org.pelrirel.android.v6.custom.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.image.URLImageView

class BannerWithTextView : ConstraintLayout {
    var bannerImage: URLImageView? = null
    var titleText: TextView? = null
    var subtitleText: TextView? = null

    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context, attributeSet
    ) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(context, attributeSet, i) {
        init(context)
    }

    /**
     * Initializes the sub views for this banner.
     */
    fun init(context: Context) {
        // Inflating into this view makes the layout's children descendants, so the lookups below
        // resolve. An id missing from the layout leaves its field null, and setContent then skips
        // that part.
        inflate(context, R.layout.banner_with_text_view, this)
        bannerImage = findViewById(R.id.banner)
        titleText = findViewById(R.id.text1)
        subtitleText = findViewById(R.id.text2)
    }

    fun setContent(imageUrl: String, title: String?, subtitle: String?) {
        bannerImage?.loadImageSized(imageUrl, -1, -1, context)
        titleText?.text = title
        subtitleText?.text = subtitle
    }
}
