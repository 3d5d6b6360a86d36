package org.pelrirel.android.v6.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * The listener unregisters itself on the first layout pass and starts a single animation.
 */
public final class ViewWidthAnimator implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View view;
    public final int animWidthMid;
    public final int animWidthEnd;

    public ViewWidthAnimator(int animWidthMid, View view, int animWidthEnd) {
        this.view = view;
        this.animWidthMid = animWidthMid;
        this.animWidthEnd = animWidthEnd;
    }

    @Override
    public final void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The animation runs from the current measured width, through the middle width, to the end
        // width, over 300 ms.
        ValueAnimator animator = ValueAnimator.ofInt(view.getMeasuredWidth(), animWidthMid, animWidthEnd);
        // Each frame's value becomes the view's laid-out width.
        animator.addUpdateListener(animation -> {
            view.getLayoutParams().width = (Integer) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.setDuration(300);
        animator.start();
    }
}
