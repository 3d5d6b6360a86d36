/*
 * Draws a promotional banner in one of three styles. applyBanner picks, by DrawingDownBannerType,
 * which corner title shows and with which tint, the background image, the left margin of the text
 * block and which texts, outlines and time row are visible. Other types leave the view unchanged.
 * All constructors inflate through initViews, so the cached views are ready as soon as the view
 * exists. Each handled type sets the visibility of both titles, the time row and the secondary
 * text, so one view can be re-applied with a different type.
 */
package org.pelrirel.android.v6.custom.view.drawingDownOffer

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.OutlineTextView
import org.pelrirel.android.v6.util.DisplayUtils
import org.pelrirel.android.v6.util.StringFormatter

class SimpleDrawingDownBannerView: ConstraintLayout {
    constructor(context: Context): super(context) {
        initViews(context)
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initViews(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    var bannerImage: ImageView? = null
    var leftTitle: TextView? = null
    var rightTitle: TextView? = null
    var primaryText: OutlineTextView? = null
    var secondaryText: OutlineTextView? = null
    var infoTextLayout: ConstraintLayout? = null
    var timeLayout: LinearLayout? = null
    /**
     * Property initialisers run after the superclass constructor, so context is available here;
     * the width is 7dp on tablets and 15dp otherwise, converted to pixels, and it is used for
     * every outline except the untimed diamond text.
     */
    val outlineWidth = DisplayUtils.dpToPx(if (DisplayUtils.isTablet(context)) 7F else 15F, context)
    fun initViews(context: Context) {
        inflate(context, R.layout.drawing_down_banner_view, this)
        leftTitle = findViewById(R.id.banner_left_title)
        rightTitle = findViewById(R.id.banner_right_title)
        bannerImage = findViewById(R.id.banner_image)
        infoTextLayout = findViewById(R.id.info_text_layout)
        primaryText = findViewById(R.id.text1)
        secondaryText = findViewById(R.id.text2)
        timeLayout = findViewById(R.id.time_layout)
    }

    /**
     * time is read only for DIAMONDS and secondary only for the two premium types.
     */
    fun applyBanner(type: DrawingDownBannerType, bannerTitle: String, primary: String?, secondary: String?, time: String?) {
        when (type) {
            DrawingDownBannerType.DIAMONDS -> {
                leftTitle?.text = bannerTitle
                // The same color tints the title background and outlines the primary text. The
                // cast needs banner_left_title's background to be a GradientDrawable.
                val color = ContextCompat.getColor(context, R.color.diamondBannerColor)
                (leftTitle?.background as GradientDrawable).setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP))
                leftTitle?.visibility = VISIBLE
                rightTitle?.visibility = GONE
                bannerImage?.setImageResource(R.drawable.diamond_banner)
                // The margins are changed on the existing params and assigned back below, which
                // makes the view request a new layout; the cast needs infoTextLayout to sit
                // directly in a ConstraintLayout.
                val layoutParams = (infoTextLayout?.layoutParams as ConstraintLayout.LayoutParams).apply {
                    setMargins(resources.getDimensionPixelSize(R.dimen.dp65), resources.getDimensionPixelSize(R.dimen.dp7), 0, 0)
                }

                infoTextLayout?.layoutParams = layoutParams
                primaryText?.text = primary
                secondaryText?.visibility = GONE
                // diamond_img is hidden when a countdown is shown and visible otherwise.
                val image = findViewById<ImageView>(R.id.diamond_img)
                // With a time, the time row replaces the diamond image and the primary text drops
                // to size 30 with the standard outline; without one, the text is size 40 with a
                // 12dp (tablet) or 20dp outline.
                time?.let {
                    val timeView = findViewById<TextView>(R.id.timed_diamonds_time)
                    if (StringFormatter.isRtl) {
                        timeView?.gravity = Gravity.END
                    } else {
                        timeView?.gravity = Gravity.START
                    }
                    timeView?.text = it
                    timeLayout?.visibility = VISIBLE
                    primaryText?.textSize = 30F
                    primaryText?.setOutline(outlineWidth, color)
                    image?.visibility = GONE
                } ?: run {
                    primaryText?.textSize = 40F
                    primaryText?.setOutline(DisplayUtils.dpToPx(if (DisplayUtils.isTablet(context)) 12F else 20F, context), color)
                    image?.visibility = VISIBLE
                    timeLayout?.visibility = GONE
                }
            }
            DrawingDownBannerType.ALLIANCE_PREMIUM -> {
                leftTitle?.text = bannerTitle
                // Uses the left title like DIAMONDS, but shows both text lines, each outlined with
                // this color, and never the time row.
                val color = ContextCompat.getColor(context, R.color.lorleZoBannerColor)
                (leftTitle?.background as GradientDrawable).setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP))
                leftTitle?.visibility = VISIBLE
                rightTitle?.visibility = GONE
                timeLayout?.visibility = GONE
                bannerImage?.setImageResource(R.drawable.alliance_premium_banner)

                val layoutParams = (infoTextLayout?.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Uses R.dimen.dp115 as the left margin where the other two types use
                    // R.dimen.dp65.
                    setMargins(resources.getDimensionPixelSize(R.dimen.dp115), resources.getDimensionPixelSize(R.dimen.dp7), 0, 0)
                }

                infoTextLayout?.layoutParams = layoutParams
                primaryText?.setOutline(outlineWidth, color)
                primaryText?.text = primary
                secondaryText?.text = secondary
                secondaryText?.setOutline(outlineWidth, color)
                secondaryText?.visibility = VISIBLE
            }
            DrawingDownBannerType.PREMIUM -> {
                // The only type that shows the right title instead of the left; apart from its
                // tint, image and margin, the text setup matches ALLIANCE_PREMIUM.
                leftTitle?.visibility = GONE
                rightTitle?.text = bannerTitle
                val color = ContextCompat.getColor(context, R.color.premiumBannerColor)
                (rightTitle?.background as GradientDrawable).setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP))
                rightTitle?.visibility = VISIBLE
                timeLayout?.visibility = GONE
                bannerImage?.setImageResource(R.drawable.premium_banner)
                val layoutParams = (infoTextLayout?.layoutParams as ConstraintLayout.LayoutParams).apply {
                    setMargins(resources.getDimensionPixelSize(R.dimen.dp65), resources.getDimensionPixelSize(R.dimen.dp7), 0, 0)
                }

                infoTextLayout?.layoutParams = layoutParams
                primaryText?.setOutline(outlineWidth, color)
                primaryText?.text = primary
                secondaryText?.text = secondary
                secondaryText?.setOutline(outlineWidth, color)
                secondaryText?.visibility = VISIBLE
            }
            else -> {}
        }
    }
}
