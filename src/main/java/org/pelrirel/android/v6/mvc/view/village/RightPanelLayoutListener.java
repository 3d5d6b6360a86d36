/*
 * Slides VillageView's right panel once the right footer ornament has a non-zero width. The
 * panel's right margin is animated from its current value to minus the ornament width, with the
 * panel's duration and a decelerating curve. After starting the animation, the listener removes
 * itself. Unlike the left panel listener, it calls nothing when the animation ends.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import viewtree.GlobalLayoutRegistrar;

public final class RightPanelLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {

    public final VillageView owner;
    public boolean animated;

    public RightPanelLayoutListener(
            VillageView owner, GlobalLayoutRegistrar r) {

        this.owner = owner;
        this.observer = r;
        this.animated = false;
    }

    public final GlobalLayoutRegistrar observer;
    @Override
    public void onGlobalLayout() {
        // A width of 50 gives a target margin of -50, which pushes the panel right by the
        // ornament's width.
        final int leftMargin =
                -owner.footerRightOrnament.getWidth();


        // A zero width means the listener waits for a later pass, and the animated flag stops a
        // second animation from starting.
        final boolean CANCEL = animated || leftMargin == 0;
        if(!CANCEL) {
            final ViewGroup
                    .MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams)
                            owner.rightPanel.getLayoutParams();

            // The animation starts from the panel's current right margin.
            int start = params.rightMargin;
            int[] range = new int[] {start, leftMargin};
            ValueAnimator marginAnimator = ValueAnimator.ofInt(range);

            marginAnimator.addUpdateListener(new ValueAnimator
                    .AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int margin = (int) animation.getAnimatedValue();
                    // The shared LayoutParams object is updated on each frame, and requestLayout
                    // applies the new margin.
                    params.rightMargin = margin;

                    owner.rightPanel.requestLayout();
                }
            });

            marginAnimator.setInterpolator(
                    new DecelerateInterpolator());
            marginAnimator.setDuration(
                    owner.animationDuration);
            marginAnimator.start();
            // Later passes skip the animation and only remove the listener.
            animated = true;
        }

        if(!animated) {
            return;
        }
        GlobalLayoutRegistrar r = this.observer;
        // If the stored observer is no longer alive, a registrar on the panel's current observer
        // is used for the removal, because a dead observer throws.
        if(!r.treeObserver.isAlive()) {

            r = new GlobalLayoutRegistrar(
                    owner.rightPanel
                         .getViewTreeObserver());
        }

        r.removeListener(this);
    }

}
