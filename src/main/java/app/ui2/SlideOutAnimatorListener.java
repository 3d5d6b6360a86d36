/*
 * Chains a second slide onto an animation once it finishes. The view moves further by yOffset plus
 * the activity's slideOffset, over 400 ms at constant speed. The supplied listener receives the
 * events of that second animation.
 */
package app.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import org.pelrirel.android.v6.activity.LoginActivity;

public final class SlideOutAnimatorListener extends AnimatorListenerAdapter {
    public final LoginActivity activity;
    public final View view;
    public final int yOffset;
    public final Animator.AnimatorListener listener;

    public SlideOutAnimatorListener(LoginActivity activity, View view, int yOffset, LoginActivity.SlideListener listener) {
        this.activity = activity;
        this.view = view;
        this.yOffset = yOffset;
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ViewPropertyAnimator animate = this.view.animate();
        // slideOffset is read when the first animation ends, not at construction; for example,
        // yOffset 100 and slideOffset 20 move the view 120 pixels down.
        animate.yBy(this.yOffset + this.activity.slideOffset)
                .setInterpolator(new LinearInterpolator())
                .setDuration(400L)
                .setListener(this.listener);
    }
}
