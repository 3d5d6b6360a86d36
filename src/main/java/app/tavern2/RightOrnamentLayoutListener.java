/*
 * Stores the right ornament's laid-out width in the fragment and starts animateOrnaments if the
 * left width is already nonzero. Both widths are reset to 0 on each refresh, so the side measured
 * second starts the animation.
 */
package app.tavern2;

import android.view.ViewTreeObserver;

public final class RightOrnamentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RightOrnamentAnimationListener animation;

    public RightOrnamentLayoutListener(RightOrnamentAnimationListener animation) {
        this.animation = animation;
    }

    @Override
    public void onGlobalLayout() {
        animation.fragment.rightOrnamentWidth = animation.fragment.rightOrnament.getWidth();
        if (animation.fragment.leftOrnamentWidth > 0) {
            TavernBuyTicketsFragment.animateOrnaments(animation.fragment, animation.fragment.leftOrnamentWidth, animation.fragment.rightOrnamentWidth);
        }
    }
}
