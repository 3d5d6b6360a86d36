/*
 * Waits for a layout pass in which the anchor has a nonzero width, then animates the footer left
 * panel's left margin from its current value to the negative of that width, decelerating over the
 * panel's sideAnimDuration. Once started, it unregisters itself, using the registrar's observer if
 * that is alive, else the anchor's own observer.
 */
package app.zalbetec;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import viewtree.GlobalLayoutRegistrar;

public final class MarginSlideListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final VillageInactiveView panel;
    public final View anchor;
    public final GlobalLayoutRegistrar observer;
    public boolean started;

    public MarginSlideListener(VillageInactiveView panel, View anchor, GlobalLayoutRegistrar observer) {
        this.panel = panel;
        this.anchor = anchor;
        this.observer = observer;
        started = false;
    }

    @Override
    public final void onGlobalLayout() {
        final ViewGroup.MarginLayoutParams params;
        // A width of 120 gives a target margin of -120. A zero width means the anchor is not yet
        // measured, so it waits for a later pass.
        final int margin = -anchor.getWidth();
        if (!started && margin != 0) {
            params = (ViewGroup.MarginLayoutParams) panel.footerLeftPanel.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofInt(params.leftMargin, margin);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    int newStart = (Integer) animation.getAnimatedValue();
                    // This changes the params object the view already holds, so requestLayout
                    // alone applies each frame's margin.
                    params.leftMargin = newStart;
                    panel.footerLeftPanel.requestLayout();
                }
            });
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(panel.sideAnimDuration);
            animator.start();
            // If neither observer is alive, the listener is not removed, and this flag keeps later
            // layout callbacks from starting another animation.
            started = true;
        }

        if (started && observer.viewTreeObserver.isAlive()) {
            observer.removeListener(MarginSlideListener.this);
        } else if (started && anchor.getViewTreeObserver().isAlive()) {
            anchor.getViewTreeObserver().removeOnGlobalLayoutListener(MarginSlideListener.this);
        }
    }
}
