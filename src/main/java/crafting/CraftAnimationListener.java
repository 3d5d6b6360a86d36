package crafting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Hands the end of the craft source animation to the animator.
 */
public final class CraftAnimationListener extends AnimatorListenerAdapter {
    public final CraftingAnimator animator;

    public CraftAnimationListener(CraftingAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        animator.onSourceAnimationEnd();
    }
}
