/*
 * Slides the left footer panel out of view after layout has measured the target. On a global
 * layout where the target has a non-zero width, the panel's left margin is animated from its
 * current value to minus that width with a decelerating curve over the owner's animation duration.
 * The listener then unregisters itself.
 */
package app.globalmap;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import viewtree.GlobalLayoutRegistrar;

public final class DrawerSlideLeftListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GlobalMapFragment owner;
    public final View target;
    public final GlobalLayoutRegistrar observer;
    public boolean started;

    public DrawerSlideLeftListener(GlobalMapFragment owner, View target, GlobalLayoutRegistrar observer) {
        this.owner = owner;
        this.target = target;
        this.observer = observer;
        this.started = false;
    }

    @Override
    public void onGlobalLayout() {
        int destination = -target.getWidth();
        // Animates only when not yet started and the target has a width. Because removal below
        // runs on every call, a zero width on this pass means no animation. Example: a width of
        // 240 animates the margin toward -240.
        if (!started && destination != 0) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) owner.footerLeftPanel.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofInt(params.leftMargin, destination);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // Each frame writes the animated value into the same params object and
                    // requests layout so the new margin is applied.
                    int current = (int) animator.getAnimatedValue();
                    params.leftMargin = current;
                    owner.footerLeftPanel.requestLayout();
                }
            });
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(owner.animDuration);
            animator.start();
            started = true;
        }
        // When the stored observer is no longer alive, removal goes through a fresh registrar on
        // the footer's current observer, because a dead observer cannot accept removals.
        GlobalLayoutRegistrar reg = observer.viewTreeObserver.isAlive() ? observer : new GlobalLayoutRegistrar(owner.footerRightPanel.getViewTreeObserver());
        reg.removeListener(this);
    }
}
