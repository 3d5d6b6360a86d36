/*
 * Each animation frame sets the RecyclerView's layout height to the animator's current Int value
 * and requests a new layout.
 */
package dorlanix

import android.animation.ValueAnimator

class RecyclerHeightAnimator(val recyclerView: androidx.recyclerview.widget.RecyclerView?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (recyclerView != null) {
            val params = recyclerView.layoutParams
            if (params != null) {
                // The animator must produce Int values, or this cast throws ClassCastException.
                params.height = animation.animatedValue as Int
            }
        }
        // Changing layoutParams alone does not resize the view; requestLayout applies the new
        // height.
        recyclerView?.requestLayout()
    }
}
