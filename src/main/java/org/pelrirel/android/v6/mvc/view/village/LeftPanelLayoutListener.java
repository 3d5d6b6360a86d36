/*
 * A one-time global layout listener that slides VillageView's left panel. Once the left footer
 * ornament has a non-zero width, it animates the panel's left margin from its current value to
 * minus that width. When the animation ends it calls checkWidgetPanels, and the listener then
 * removes itself. While the width is zero, it stays registered and waits for a later layout pass.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import viewtree.GlobalLayoutRegistrar;

public final class LeftPanelLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {

    public final VillageView owner;
    public boolean animated;

    public LeftPanelLayoutListener(VillageView owner, GlobalLayoutRegistrar r) {
        this.owner = owner;
        this.observer = r;
        this.animated = false;
    }

    public final GlobalLayoutRegistrar observer;
    @Override
    public void onGlobalLayout() {
        // The target is the ornament width made negative: a width of 40 gives -40, which moves the
        // panel left by the ornament's width.
        final int rightMargin =
                -owner.footerLeftOrnament.getWidth();

        // Nothing is animated while the ornament width is 0. The animated flag stops a second
        // animation if another layout pass arrives before the listener is removed.
        final boolean CANCEL = animated || rightMargin == 0;
        if(!CANCEL) {
            final ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) owner.leftPanel
                            .getLayoutParams();

            int[] range = new int[] {params
                    .leftMargin, rightMargin};

            ValueAnimator marginAnimator = ValueAnimator.ofInt(range);
            marginAnimator.addUpdateListener(new ValueAnimator
                    .AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int margin = (int) animation.getAnimatedValue();
                    // The same LayoutParams object is changed on each frame, and requestLayout
                    // makes the new margin take effect.
                    params.leftMargin = margin;

                    owner.leftPanel.requestLayout();
                }
            });

            marginAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    owner.checkWidgetPanels();
                }
            });

            marginAnimator.setInterpolator(
                    new DecelerateInterpolator());
            marginAnimator.setDuration(
                    owner.animationDuration);
            marginAnimator.start();

            // Once this is set, later passes skip the animation and go straight to removing the
            // listener.
            animated = true;
        }

        if(!animated) {
            return;
        }
        GlobalLayoutRegistrar r = this.observer;
        // A ViewTreeObserver that is no longer alive throws when used, so a registrar on the
        // panel's current observer is used to remove the listener instead.
        if(!r.treeObserver.isAlive()) {

            r = new GlobalLayoutRegistrar(
                    owner.leftPanel
                         .getViewTreeObserver());
        }
        r.removeListener(this);
    }

}
