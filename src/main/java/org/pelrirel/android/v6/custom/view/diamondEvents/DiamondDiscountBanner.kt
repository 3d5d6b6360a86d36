/*
 * Shows a discount banner with a title, a countdown line, and either a percent label or a fallback
 * image. init inflates the layout and caches the views. setDiscount picks between the percent text
 * and the image. startTimer hands the countdown text view to a caller-supplied CountdownTimer.
 */
package org.pelrirel.android.v6.custom.view.diamondEvents

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import timer.CountdownTimer
import org.pelrirel.android.v6.R

class DiamondDiscountBanner : LinearLayout {
    var percentText: TextView? = null
    var percentImage: ImageView? = null
    var titleText: TextView? = null
    var timer: CountdownTimer? = null

    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet
    ) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(context, attributeSet, i) {
        init(context)
    }

    fun init(context: Context) {
        inflate(context, R.layout.diamond_discount_banner_view, this)
        percentText = findViewById(R.id.percent_tv)
        percentImage = findViewById(R.id.percent_img)
        titleText = findViewById(R.id.title)
    }

    fun startTimer(timerMsec: Long, mainTimer: CountdownTimer) {
        val timerValue: TextView = findViewById(R.id.timer_diamond_discount_banner)
        // The timer held before is cancelled before the new one replaces it. If the same instance
        // is passed again, it is cancelled first and then given the new tick.
        timer?.cancel()
        timer = mainTimer
        val timerTick = CountdownTimer.CountdownTick(timerValue.id, timerMsec, timerValue)
        timer?.add(timerTick)
    }

    fun setDiscount(percent: String?, title: String) {
        // A non-null percent such as "30%" shows the text and hides the image. A null percent
        // hides the text and shows the image instead.
        percent?.let {
            percentImage?.visibility = View.GONE
            percentText?.text = percent
            percentText?.visibility = View.VISIBLE
        } ?: run {
            percentText?.visibility = View.GONE
            percentImage?.visibility = View.VISIBLE
        }
        titleText?.text = title
    }
}
