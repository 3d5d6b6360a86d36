/*
 * When an animation ends, mode 0 first jumps the RecyclerView to position 0, and after that any
 * target view is passed with the owner to BarracksTrainingsView.scrollToView.
 */
package app.barracks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ScrollAnimatorListener(
    private val mode: Int,
    private val list: RecyclerView,
    private val target: View?,
    private val owner: BarracksTrainingsView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (mode == 0) list.scrollToPosition(0)
        target?.let {
            BarracksTrainingsView.scrollToView(owner, it)
        }
    }
}
