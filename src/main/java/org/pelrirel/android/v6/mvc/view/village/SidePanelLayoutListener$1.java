/*
 * Drives a left-margin slide of the fragment's left footer panel by copying each animated integer
 * into the captured layout params.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class SidePanelLayoutListener$1 implements ValueAnimator.AnimatorUpdateListener
{
    final SidePanelLayoutListener this$0;
    final ViewGroup.MarginLayoutParams val$param;
    
    SidePanelLayoutListener$1(final SidePanelLayoutListener this$0, final ViewGroup.MarginLayoutParams val$param) {
        this.this$0 = this$0;
        this.val$param = val$param;
    }
    
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The value is unboxed from an Integer, so the animator must be built with ofInt. The new
        // margin only shows after the layout request below.
        this.val$param.leftMargin = (int)valueAnimator.getAnimatedValue();
        this.this$0.fragment.footerLeftPanel.requestLayout();
    }
}
