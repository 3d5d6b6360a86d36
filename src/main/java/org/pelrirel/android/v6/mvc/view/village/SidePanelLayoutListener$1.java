/*
 * Animation update callback that copies each animated integer into the left margin of the left
 * footer panel and asks that panel to lay out again, so the margin change shows on screen.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class SidePanelLayoutListener$1 implements ValueAnimator.AnimatorUpdateListener
{
    final SidePanelLayoutListener listener;
    final ViewGroup.MarginLayoutParams param;
    
    SidePanelLayoutListener$1(final SidePanelLayoutListener listener, final ViewGroup.MarginLayoutParams param) {
        this.listener = listener;
        this.param = param;
    }
    
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The animator must produce int values, because a float value fails this cast.
        this.param.leftMargin = (int)valueAnimator.getAnimatedValue();
        this.listener.fragment.footerLeftPanel.requestLayout();
    }
}
