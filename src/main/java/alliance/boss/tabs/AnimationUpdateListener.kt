/*
 * Drives a view's height from a ValueAnimator: with kind 0 or 1, each animation frame writes the
 * animator's current Int value into the view's layout height and asks for a new layout pass. The
 * second constructor sets kind to 2 and stores a ShapeStyle as the target instead.
 */
package alliance.boss.tabs

import android.animation.ValueAnimator
import android.view.View
import app.valdarix.ShapeStyle
import app.tordarex.ShapeBuilder

class AnimationUpdateListener : ValueAnimator.AnimatorUpdateListener {
    constructor(kind: Int, view: View) {
        this.kind = kind
        target = view
    }

    constructor(shapeStyle: ShapeStyle, ignoredParam: ShapeBuilder) {
        kind = 2
        target = shapeStyle
    }

    val kind: Int
    val target: Any

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0, 1 -> {
                val view = target as View
                // The animator must be built with ValueAnimator.ofInt, because animatedValue is
                // cast straight to Int and a float animator would fail that cast.
                val newHeight = animator.animatedValue as Int
                view.layoutParams.height = newHeight
                // Changing layoutParams.height alone does not resize the view; requestLayout makes
                // each frame's new height take effect.
                view.requestLayout()
            }
            else -> {
                val s = target as ShapeStyle

                // The scaled bounds are computed but never applied; this branch always throws.
                Math.rint((s.left * animator.animatedFraction).toDouble())
                Math.rint((s.right * animator.animatedFraction).toDouble())
                Math.rint((s.bottom * animator.animatedFraction).toDouble())
                Math.rint((s.top * animator.animatedFraction).toDouble())
                throw NullPointerException()
            }
        }
    }
}
