/*
 * Animator listener that writes each animated int into a view's right margin and requests layout,
 * because changing layout params alone does not re-measure the view. runCallback uses it to slide
 * the diamond bar back.
 */
package app.village3;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewGroup.MarginLayoutParams params;
    public final View target;

    public LayoutMarginUpdateListener(ViewGroup.MarginLayoutParams params, View diamondLayout) {
        this.params = params;
        this.target = diamondLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        params.rightMargin = value;
        // Without this call the new margin would not take effect until some other layout pass.
        target.requestLayout();
    }
}
