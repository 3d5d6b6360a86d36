/*
 * Slides the owner's diamond layout once, on a global layout pass, by animating its right margin
 * from the current value to minus the given view's width. After starting the animation it
 * unregisters itself through the registrar, provided the observer is still alive.
 */
package app.login;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import viewtree.GlobalLayoutRegistrar;

public final class SlideInLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BaseVillageView owner;
    public final View view;
    public final GlobalLayoutRegistrar thread;
    /**
     * Set once the animation starts, so later layout passes never start a second slide.
     */
    public boolean animated;

    public SlideInLayoutListener(BaseVillageView owner, View view, GlobalLayoutRegistrar thread) {
        this.owner = owner;
        this.view = view;
        this.thread = thread;
        animated = false;
    }

    @Override
    public void onGlobalLayout() {
        final int x = -view.getWidth();
        // Width is 0 until the view has been measured, so the listener waits for a later pass. For
        // example, a width of 120 animates the margin to -120.
        if (!animated && x != 0) {
            final ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) owner.diamondLayout.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofInt(params.rightMargin, x);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object animatedValue = animation.getAnimatedValue();
                    params.rightMargin = (int) animatedValue;
                    // Changing the margin field alone has no visible effect; requestLayout makes
                    // each animated value apply.
                    owner.diamondLayout.requestLayout();
                }
            });
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(owner.animDuration);
            animator.start();
            animated = true;
        }
        // Removal is skipped while still waiting, so the listener keeps receiving passes until the
        // width is known.
        if (animated && thread.viewTreeObserver.isAlive()) {
            thread.removeListener(this);
        }
    }
}
