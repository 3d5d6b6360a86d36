/*
 * Finishes the quest hint's hide animation. It dismisses the popup if one is still set, then
 * clears the popup reference and the showing flag so a later hint can be shown again.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class VillageFragment$20$3$1 extends AnimatorListenerAdapter
{
    final VillageFragment$20$3 this$2;
    
    VillageFragment$20$3$1(final VillageFragment$20$3 this$2) {
        this.this$2 = this$2;
    }
    
    public final void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        if (this.this$2.this$1.this$0.popupWindow != null) {
            this.this$2.this$1.this$0.popupWindow.dismiss();
        }
        this.this$2.this$1.this$0.popupWindow = null;
        this.this$2.this$1.this$0.popupShowing = false;
    }
}
