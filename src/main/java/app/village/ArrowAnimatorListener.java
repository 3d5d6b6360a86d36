/*
 * After an animation ends, the addFriendPlus view turns back 90 degrees in 300 ms, then returns to
 * rotation 0 and scale 1 in another 300 ms.
 */
package app.village;

import village.VillageFragment;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ArrowAnimatorListener extends AnimatorListenerAdapter {
    public final VillageFragment animatedView;

    public ArrowAnimatorListener(VillageFragment fragment) {
        super();
        animatedView = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        animatedView.addFriendPlus.animate().rotationBy(-90.0F).setDuration(300L).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // A ViewPropertyAnimator keeps its listener for later animations, so clearing it
                // here stops this step from running again.
                animatedView.addFriendPlus.animate().rotation(0.0F).scaleX(1.0F).scaleY(1.0F).setDuration(300L).setListener(null);
            }
        });
    }
}
