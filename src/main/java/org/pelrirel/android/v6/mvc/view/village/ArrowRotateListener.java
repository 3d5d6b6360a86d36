/*
 * Wiggles the village hint arrow once the animation it listens to ends: it turns the arrow back by
 * 90 degrees over 300 ms, then returns rotation to 0 and scale to 1 over another 300 ms.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ArrowRotateListener extends AnimatorListenerAdapter {

    public final VillageView owner;

    public ArrowRotateListener(VillageView owner) {
        super();

        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        owner.hintView.animate().rotationBy(-90f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // A ViewPropertyAnimator keeps its listener for later animations, so
                        // clearing it here stops this reset from firing the callback again and
                        // looping.
                        owner.hintView.animate()
                                .rotation(0f)
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(300)
                                .setListener(null);
                    }
                });
    }

}
