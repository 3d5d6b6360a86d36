package app.zalbetec;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Copies each animated value into the left margin (left true) or the right margin of the view,
 * then requests layout, because changing the params alone does not lay the view out again.
 */
public final class MarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final boolean left;
    public final ViewGroup.MarginLayoutParams params;
    public final View view;

    public MarginUpdateListener(boolean left, ViewGroup.MarginLayoutParams params, View view) {
        this.left = left;
        this.params = params;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        if (left) {
            params.leftMargin = value;
        } else {
            params.rightMargin = value;
        }
        view.requestLayout();
    }
}
