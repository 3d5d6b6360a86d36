package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import org.pelrirel.android.v6.activity.LoginActivity;

/**
 * {@link AnimatorListenerAdapter} which slides the view vertically after another animation.
 */
public final class SlideAnimatorListener extends AnimatorListenerAdapter {

    public final LoginActivity activity;
    public final View view;
    public final int offset;
    public final LoginActivity.FragmentHeightListener listener;

    public SlideAnimatorListener(LoginActivity activity, View view, int offset, LoginActivity.FragmentHeightListener listener) {
        this.activity = activity;
        this.view = view;
        this.offset = offset;
        this.listener = listener;
    }

    /**
     * Chains a second animation. Once the first ends, the view moves by offset plus animatedOffsetTop,
     * with animatedOffsetTop read at that moment. For example, offset 100 and animatedOffsetTop 20 move it
     * 120 px down over 400 ms.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ViewPropertyAnimator animator = view.animate();
        animator.yBy(offset + activity.animatedOffsetTop);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400L);
        // No start call is needed; a ViewPropertyAnimator starts on its own.
        animator.setListener(listener);
    }
}
