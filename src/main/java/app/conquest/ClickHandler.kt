package app.conquest

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import org.pelrirel.android.v6.custom.view.CustomTabsView

/**
 * The switcher value fixes the expected type of data. With 0, data must be a
 * DorviDexAttackFragment; with any other value it must be a CustomTabsView. A mismatch
 * throws ClassCastException.
 */
class ClickHandler(val switcher: Int, val data: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 0: expands or collapses the long description, otherwise forwards the click to the tab listener
        when (switcher) {
            0 -> {
                val `this` = data as DorviDexAttackFragment

                var longDescription = `this`.longDescription
                if (longDescription != null) {
                    // Height 0 means the description is collapsed. It expands to WRAP_CONTENT, and
                    // the clicked view rotates from 180 to 0 degrees over 300 ms.
                    if (longDescription.height == 0) {
                        DorviDexAttackFragment.animateHeight(
                            ViewGroup.LayoutParams.WRAP_CONTENT, longDescription
                        )

                        val flipAnimation = RotateAnimation(
                            180f, 0.0f, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                        )
                        flipAnimation.duration = 300
                        // Keeps the view in its final rotation once the animation ends.
                        flipAnimation.fillAfter = true
                        v!!.startAnimation(flipAnimation)
                    } else {
                        `this`.animateArrow(v)
                    }
                }
            }
            else -> {
                (data as CustomTabsView).tabListener?.onTabClick(v!!)
            }
        }
    }
}
