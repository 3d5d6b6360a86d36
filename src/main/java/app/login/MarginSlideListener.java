/*
 * Waits until a layout pass gives the measured view a width, then animates the right panel's right
 * margin to minus that width and unregisters itself from the layout registrar. The started flag
 * makes sure the animation starts at most once per listener.
 */
package app.login;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import viewtree.GlobalLayoutRegistrar;

/**
 * Listener to be called when the slide view geometry is calculated and its size is known at last
 */
public final class MarginSlideListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseVillageView fragment;
    public final View view;
    public final GlobalLayoutRegistrar updater;
    /**
     * Set once the animation starts; it both prevents a second start and enables removal of this
     * listener.
     */
    public boolean started;

    public MarginSlideListener(BaseVillageView fragment, View view, GlobalLayoutRegistrar updater) {
        this.fragment = fragment;
        this.view = view;
        this.updater = updater;
        this.started = false;
    }

    @Override
    public final void onGlobalLayout() {
        int width = view.getWidth();
        // Zero while the view is unmeasured, so nothing starts and the listener waits for a later
        // layout pass; e.g. a width of 240 animates the margin from its current value to -240.
        final int rightMarginEnd = -width;
        if (!started) {
            if (rightMarginEnd != 0) {
                final ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) fragment.rightPanel.getLayoutParams();
                ValueAnimator animator = ValueAnimator.ofInt(params.rightMargin, rightMarginEnd);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        params.rightMargin = value;
                        // Changing the params alone does not move the panel; requestLayout applies
                        // the new margin on each frame.
                        fragment.rightPanel.requestLayout();
                    }
                });
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setDuration(fragment.animDuration);
                animator.start();
                started = true;
            }
        }
        if (started) {
            // Removing a listener from an observer that is no longer alive throws, so removal is
            // skipped in that case.
            if (updater.viewTreeObserver.isAlive()) {
                updater.removeListener(this);
            }
        }
    }
}
