/*
 * Implements Animator.AnimatorListener with empty start, cancel and repeat callbacks.
 */
package app.tordarex

import android.animation.Animator

class ValdaRixAnimatorListener() : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        throw NullPointerException()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
