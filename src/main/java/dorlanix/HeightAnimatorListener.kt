package dorlanix

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Ends the height animation of one member section of the donate tab: an opened section goes back
 * to wrapping its rows, so rows bound later are not cut off; a closed one keeps height 0.
 */
class HeightAnimatorListener(
    val targetHeight: Int,
    val section: Int,
    val owner: LorleZoDonateTabView,
    val recycler: RecyclerView?
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (targetHeight != 0) {
            recycler?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            recycler?.requestLayout()
        }
    }
}
