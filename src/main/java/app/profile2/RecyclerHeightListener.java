/*
 * Animator listener that copies each animated Integer value into the RecyclerView's layout height
 * and requests a layout, so each frame applies the new height. It needs an int-valued animator.
 */
package app.profile2;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerHeightListener implements ValueAnimator.AnimatorUpdateListener {
    public final RecyclerView recycler;

    public RecyclerHeightListener(RecyclerView recycler) {
        this.recycler = recycler;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        RecyclerView recycler = this.recycler;
        recycler.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        recycler.requestLayout();
    }
}
