/*
 * Animator listener for the add-friend plus icon. When the first animation ends it chains two more
 * 300 ms animations: a rotation back by 90 degrees, then a return to zero rotation and full scale.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class VillageFragment$15 extends AnimatorListenerAdapter
{
    final VillageFragment fragment;
    
    VillageFragment$15(final VillageFragment fragment) {
        this.fragment = fragment;
    }
    
    public final void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        this.fragment.addFriendPlus.animate().rotationBy(-90.0f).setDuration(300L).setListener(new AnimatorListenerAdapter() {
            public final void onAnimationEnd(final Animator animator) {
                super.onAnimationEnd(animator);
                // The view's property animator keeps its listener between animations, so clearing
                // it stops this chain from firing again on later animations.
                VillageFragment$15.this.fragment.addFriendPlus.animate().rotation(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(300L).setListener(null);
            }
        });
    }
}
