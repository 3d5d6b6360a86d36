/*
 * Applies each frame of a ValueAnimator to a target chosen by mode, so the animator's values must
 * be Float for mode 0 and Int otherwise.
 */
package com.google.android.material.textfield

import android.animation.ValueAnimator
import android.view.View

class AlphaOrHeightUpdateListener(
    @JvmField val mode: Int,
    @JvmField val target: Any,
) : ValueAnimator.AnimatorUpdateListener {
    // Mode 0 fades the delegate's view; any other mode animates the view's height.
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                val f = animator.animatedValue as Float
                (target as EndIconDelegate)
                    .endIconView
                    .alpha = f
            }
            else -> {
                val intValue = animator.animatedValue as Int
                val view  = target as View
                view.layoutParams.height = intValue
                // Setting layoutParams.height alone does not trigger a new measure and layout
                // pass, so one is requested here.
                view.requestLayout()
            }
        }
    }
}
