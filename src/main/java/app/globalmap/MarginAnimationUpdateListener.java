/*
 * Applies each animated integer to either the left or the right margin of the given layout params,
 * chosen once by leftSide, then requests layout on the target so the change is drawn. The animator
 * must produce Integer values or the cast fails.
 */
package app.globalmap;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class MarginAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final boolean leftSide;
    public final ViewGroup.MarginLayoutParams params;
    public final View target;

    public MarginAnimationUpdateListener(boolean leftSide, ViewGroup.MarginLayoutParams params, View target) {
        this.leftSide = leftSide;
        this.params = params;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (leftSide) {
            params.leftMargin = (Integer) animation.getAnimatedValue();
        } else {
            params.rightMargin = (Integer) animation.getAnimatedValue();
        }
        target.requestLayout();
    }
}
