/*
 * Slides the owner's left panel off to the left once the observed view has been laid out with a
 * width. On a global layout pass it negates the view's width and animates the panel's left margin
 * from its current value to that target with a decelerating curve over the owner's animation
 * duration. The animation starts once, and the listener then unregisters itself through the
 * registrar.
 */
package app.login;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import viewtree.GlobalLayoutRegistrar;

public final class LayoutSlideAnimator implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseVillageView owner;

    public final View view;

    public final GlobalLayoutRegistrar loaderThread;

    /**
     * Guards against starting a second animation on later layout passes that arrive before the
     * listener is removed.
     */
    public boolean animationStarted;

    public LayoutSlideAnimator(BaseVillageView owner, View view, GlobalLayoutRegistrar loaderThread) {
        super();
        this.owner = owner;
        this.view = view;
        this.loaderThread = loaderThread;
        animationStarted = false;
    }

    @Override
    public final void onGlobalLayout() {
        // Negated so the panel ends fully off-screen; a width of 300 gives a target margin of
        // -300, and a width of 0 starts nothing and waits for a later pass.
        final int width = -view.getWidth();
        if (!animationStarted && width != 0) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) owner.leftPanel.getLayoutParams();
            ValueAnimator leftMarginAnimator = ValueAnimator.ofInt(params.leftMargin, width);
            leftMarginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    params.leftMargin = value;
                    // Changing the margin alone does not move the panel; each animated value needs
                    // a new layout pass.
                    owner.leftPanel.requestLayout();

                }
            });
            leftMarginAnimator.setInterpolator(new DecelerateInterpolator());
            leftMarginAnimator.setDuration(owner.animDuration);
            leftMarginAnimator.start();
            animationStarted = true;
        }
        if (animationStarted) {
            // Removal is skipped when the observer is no longer alive, because a dead observer
            // cannot be used.
            if (loaderThread.viewTreeObserver.isAlive()) {
                loaderThread.removeListener(this);
            }
        }
    }
}
