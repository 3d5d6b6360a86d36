package app.zalbetec;

import app.login.MarginAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import viewtree.GlobalLayoutRegistrar;

/**
 * Once the right ornament has a width, slides the footer right panel's right margin from its
 * current value to minus that width (the right-hand twin of {@link MarginSlideListener}).
 */
public final class RightOrnamentListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final VillageInactiveView panel;
    public final View anchor;
    public final GlobalLayoutRegistrar observer;
    public boolean started;

    public RightOrnamentListener(VillageInactiveView panel, View anchor, GlobalLayoutRegistrar observer) {
        this.panel = panel;
        this.anchor = anchor;
        this.observer = observer;
    }

    @Override
    public final void onGlobalLayout() {
        final int margin = -anchor.getWidth();
        // A width of 0 means the anchor is not measured yet; wait for a later layout pass.
        if (!started && margin != 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) panel.footerRightPanel.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofInt(params.rightMargin, margin);
            animator.addUpdateListener(new MarginAnimator(false, params, panel.footerRightPanel));
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(panel.sideAnimDuration);
            animator.start();
            started = true;
        }
        if (started && observer.viewTreeObserver.isAlive()) {
            observer.removeListener(this);
        } else if (started && anchor.getViewTreeObserver().isAlive()) {
            anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
