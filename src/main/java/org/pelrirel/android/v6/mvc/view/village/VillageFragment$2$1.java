/*
 * Animation update callback for the right footer panel. It sets each animated integer as the
 * panel's right margin and requests layout so the new margin is applied.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class VillageFragment$2$1 implements ValueAnimator.AnimatorUpdateListener
{
    final VillageFragment$2 parent;
    final ViewGroup.MarginLayoutParams params;
    
    VillageFragment$2$1(final VillageFragment$2 parent, final ViewGroup.MarginLayoutParams params) {
        this.parent = parent;
        this.params = params;
    }
    
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The cast requires an int animator, and the margin is written into the same layout params
        // object the panel already holds.
        this.params.rightMargin = (int)valueAnimator.getAnimatedValue();
        this.parent.fragment.footerRightPanel.requestLayout();
    }
}
