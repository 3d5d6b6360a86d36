/*
 * Writes each animated int into the view's layout height and requests layout, so the view resizes
 * frame by frame while a ValueAnimator runs.
 */
package app.ui.adapter;

import android.animation.ValueAnimator;
import android.view.View;

public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public HeightUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        final int animated = (int) valueAnimator.getAnimatedValue();
        view.getLayoutParams().height = animated;
        view.requestLayout();
    }
}
