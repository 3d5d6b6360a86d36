/*
 * Drives a RecyclerView's height from a ValueAnimator: on each frame, when what is 0, the
 * animator's Int value becomes the list's layout height and a relayout is requested.
 */
package app.barracks

import android.animation.ValueAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * what 0 animates a RecyclerView's height from Int values.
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
        }
    }
}
