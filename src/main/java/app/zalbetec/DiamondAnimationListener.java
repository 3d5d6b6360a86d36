package app.zalbetec;

import android.view.animation.Animation;

import app.controller.ScreenNavigator;

/**
 * When the diamond icon's fade-in on the inactive village ends, asks the view's controller to
 * show the diamond purchase. Start and repeat events are ignored.
 */
public final class DiamondAnimationListener implements Animation.AnimationListener {
    public final VillageInactiveView owner;

    public DiamondAnimationListener(VillageInactiveView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ((ScreenNavigator) owner.controller).loadBuyDiamonds();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
