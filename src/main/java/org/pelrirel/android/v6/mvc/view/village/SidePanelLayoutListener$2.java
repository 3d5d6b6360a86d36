/*
 * Once the hide animation ends, it calls the village fragment's static onSidePanelHidden with the
 * listener's fragment, so the hidden state is applied only after the slide has finished.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SidePanelLayoutListener$2 extends AnimatorListenerAdapter
{
    final SidePanelLayoutListener this$0;
    
    SidePanelLayoutListener$2(final SidePanelLayoutListener listener) {
        this.this$0 = listener;
    }
    
    public final void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        VillageFragment.onSidePanelHidden(this.this$0.fragment);
    }
}
