package app.barracks

import android.animation.ValueAnimator
import androidx.recyclerview.widget.RecyclerView
import app.fade.FadeTarget

/**
 * what 0 animates a RecyclerView's height from Int values; any other value fades a FadeTarget with
 * Float values from 0 to 1.
 */
class AnimationUpdateDispatcher(
    private val what: Int,
    private val target: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(va: ValueAnimator) {
        when (what) {
            0 -> {
                val rv = target as RecyclerView
                val anim = va.animatedValue as Int
                rv.layoutParams.height = anim
                rv.requestLayout()
            }

            else -> {
                val fade = target as FadeTarget
                val alpha = va.animatedValue as Float
                // The drawable takes alpha on a 0–255 scale, so 0.5 becomes 127; the target keeps
                // the float.
                fade.drawable.setAlpha((alpha * 255f).toInt())
                fade.alpha = alpha
            }
        }
    }
}
