/*
 * One-shot layout listener that slides the diamond bar to the right by the ornament's width once
 * that width is known. On each global layout pass it reads the anchor width, animates the bar's
 * right margin to its negative, then removes itself from the observer. runCallback later animates
 * that margin back to 0.
 */
package app.village3;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import viewtree.GlobalLayoutRegistrar;

public final class SlideInOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseVillageBarView host;
    public final View anchor;
    public final GlobalLayoutRegistrar layoutObserver;
    /**
     * Stops a second animation from starting if a later layout pass arrives before removal
     * succeeds.
     */
    public boolean animationStarted;

    public SlideInOnLayoutListener(
            BaseVillageBarView bar,
            View diamondLayout,
            GlobalLayoutRegistrar registrar) {
        host = bar;
        anchor = diamondLayout;
        layoutObserver = registrar;
        animationStarted = false;
    }

    @Override
    public final void onGlobalLayout() {
        int widthOfView = anchor.getWidth();
        int finalMargin = -widthOfView;
        // A zero width means the anchor has not been measured yet, so the listener stays
        // registered and tries again on the next pass. For example, a width of 48 px animates the
        // margin from 0 to -48.
        if (!animationStarted && finalMargin != 0) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) host.diamondLayout.getLayoutParams();
            ValueAnimator valueAnimator = ValueAnimator.ofInt(params.rightMargin, finalMargin);
            final BaseVillageBarView host = this.host;

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animator) {
                    int value = (int) (animator.getAnimatedValue());
                    // Each frame changes the shared params object and requests layout on the bar
                    // so the new margin is applied.
                    params.rightMargin = value;
                    host.diamondLayout.requestLayout();
                }
            });

            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.setDuration(host.sideAnimDuration);
            valueAnimator.start();

            animationStarted = true;
        }
        // Removing a listener from a ViewTreeObserver that is no longer alive throws, so removal
        // is skipped then, and the flag still blocks repeat animations.
        if (animationStarted && layoutObserver.viewTreeObserver.isAlive()) {
            layoutObserver.removeListener(this);
        }
    }
}
