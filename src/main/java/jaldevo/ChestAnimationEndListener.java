/*
 * Runs after the chest's pre-open animation. A true reward flag opens the chest; otherwise the
 * frame shakes and the animator is marked animating.
 */
package jaldevo;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

public final class ChestAnimationEndListener extends AnimatorListenerAdapter {

    public final ChestOpenAnimator animator;

    public ChestAnimationEndListener(ChestOpenAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // hasReward is a Boolean, and openChest sets it to null. The null check avoids unboxing
        // null, and a null flag counts as no reward.
        if (animator.evderixEntity.getHasReward() != null && animator.evderixEntity.getHasReward()) {
            animator.openChest();
        } else {
            // Amplitude is a twentieth of the frame width; for example, 400 px gives a 20 px
            // shake.
            ChestOpenAnimator.shakeView(animator.chestFrame, 300L, animator.chestFrame.getWidth() / 20F, false);
            animator.animating = true;
        }
    }
}
