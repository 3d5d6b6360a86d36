/*
 * Global layout listener that waits until the right footer ornament has been measured. It then
 * animates the right footer panel's right margin from its current value to minus the ornament's
 * width, using the fragment's side animation duration and a decelerating curve.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import org.pelrirel.android.v6.custom.e.LayoutListenerRegistrar;

final class VillageFragment$2 implements ViewTreeObserver.OnGlobalLayoutListener
{
    final VillageFragment fragment;
    final LayoutListenerRegistrar registrar;
    /**
     * Set once the slide starts, so further layout passes before removal cannot start a second
     * animation.
     */
    private boolean animated;
    
    VillageFragment$2(final VillageFragment fragment, final LayoutListenerRegistrar registrar) {
        this.fragment = fragment;
        this.registrar = registrar;
        this.animated = false;
    }
    
    public final void onGlobalLayout() {
        // Slides the right footer panel out by the ornament's width once, then unregisters itself
        int n = -this.fragment.footerRightOrnament.getWidth();
        // Before measurement the width is zero, so nothing happens and the listener waits for the
        // next layout pass. For example, an ornament width of 48 gives a target margin of -48.
        if (!this.animated && n != 0) {
            final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)this.fragment.footerRightPanel.getLayoutParams();
            final ValueAnimator ofInt = ValueAnimator.ofInt(new int[] { marginLayoutParams.rightMargin, n });
            ofInt.addUpdateListener(new VillageFragment$2$1(this, marginLayoutParams));
            ofInt.setInterpolator(new DecelerateInterpolator());
            ofInt.setDuration(this.fragment.sideAnimDuration);
            ofInt.start();
            this.animated = true;
        }
        // n is reused here as a flag for whether the slide has started.
        n = (this.animated ? 1 : 0);
        if (n != 0) {
            // Calling a ViewTreeObserver after it stops being alive throws an exception. When the
            // registrar's observer is no longer alive, a new registrar wraps the panel's current
            // observer and removes the listener from that one instead.
            n = (this.registrar.observer.isAlive() ? 1 : 0);
            if (n != 0) {
                this.registrar.removeListener(this);
            }
            else {
                new LayoutListenerRegistrar(this.fragment.footerRightPanel.getViewTreeObserver()).removeListener(this);
            }
        }
    }
}
