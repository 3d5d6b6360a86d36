/*
 * Listener for the end of the hint's hide animation. It dismisses the quest hint popup and resets
 * the fragment's popup fields so a later hint can be shown.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class VillageFragment$20$3$1 extends AnimatorListenerAdapter
{
    final VillageFragment$20$3 parent;
    
    VillageFragment$20$3$1(final VillageFragment$20$3 parent) {
        this.parent = parent;
    }
    
    public final void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        if (this.parent.parent.fragment.popupWindow != null) {
            this.parent.parent.fragment.popupWindow.dismiss();
        }
        // Both fields are reset even when the popup was already null, so popupShowing cannot stay
        // true.
        this.parent.parent.fragment.popupWindow = null;
        this.parent.parent.fragment.popupShowing = false;
    }
}
