/*
 * Delayed task that hides the bottom menu hint. Over 300 ms it shrinks the hint text horizontally
 * to 20 percent while fading it to fully transparent, and it leaves closing the popup to the end
 * of that animation.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

final class VillageFragment$20$3 implements Runnable
{
    final VillageFragment$20 parent;
    final TextView menuItemHint;
    
    VillageFragment$20$3(final VillageFragment$20 parent, final TextView menuItemHint) {
        this.parent = parent;
        this.menuItemHint = menuItemHint;
    }
    
    @Override
    public final void run() {
        final ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(this.menuItemHint, View.SCALE_X, new float[] { 1.0f, 0.2f });
        final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.menuItemHint, View.ALPHA, new float[] { 1.0f, 0.0f });
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300L);
        // Dismissal waits for the animation to end, so the popup does not disappear before the
        // fade is finished.
        animatorSet.addListener(new VillageFragment$20$3$1(this));
        animatorSet.playTogether(new Animator[] { scaleAnimator, alphaAnimator });
        animatorSet.start();
        // Setting this field to null records that no hide task is waiting in the handler any more.
        this.parent.fragment.bottomHintRunnable = null;
    }
}
