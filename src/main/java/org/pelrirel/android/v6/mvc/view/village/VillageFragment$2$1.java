/*
 * Frame listener for the right footer panel slide. Each update writes the animated integer into
 * the captured rightMargin and requests a layout so the new margin takes effect.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class VillageFragment$2$1 implements ValueAnimator.AnimatorUpdateListener
{
    final VillageFragment$2 this$1;
    final ViewGroup.MarginLayoutParams val$params;
    
    VillageFragment$2$1(final VillageFragment$2 this$1, final ViewGroup.MarginLayoutParams val$params) {
        this.this$1 = this$1;
        this.val$params = val$params;
    }
    
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        this.val$params.rightMargin = (int)valueAnimator.getAnimatedValue();
        this.this$1.this$0.footerRightPanel.requestLayout();
    }
}
