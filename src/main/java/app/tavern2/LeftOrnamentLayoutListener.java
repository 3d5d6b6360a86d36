/*
 * Stores the left ornament's laid-out width in the fragment and starts animateOrnaments if the
 * right width is already nonzero. Both widths are reset to 0 on each refresh, so the side measured
 * second starts the animation.
 */
package app.tavern2;

import android.view.ViewTreeObserver;

public final class LeftOrnamentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final LeftOrnamentAnimationListener animation;

    public LeftOrnamentLayoutListener(LeftOrnamentAnimationListener animation) {
        this.animation = animation;
    }

    @Override
    public void onGlobalLayout() {
        animation.fragment.leftOrnamentWidth = animation.fragment.leftOrnament.getWidth();
        if (animation.fragment.rightOrnamentWidth > 0) {
            TavernBuyTicketsFragment.animateOrnaments(animation.fragment, animation.fragment.leftOrnamentWidth, animation.fragment.rightOrnamentWidth);
        }
    }
}
