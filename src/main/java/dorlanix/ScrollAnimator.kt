/*
 * Each animation frame scrolls the CustomScrollView vertically to the animator's current Int
 * value.
 */
package dorlanix

import android.animation.ValueAnimator
import org.pelrirel.android.v6.custom.view.CustomScrollView

class ScrollAnimator(val scrollView: CustomScrollView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Requires an Int-valued animator, such as ValueAnimator.ofInt; other value types throw
        // ClassCastException.
        val scrollY = animation.animatedValue as Int
        scrollView.setScrollY(scrollY)
    }
}
