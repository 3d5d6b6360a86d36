/*
 * Animation listener that calls loadBuyDiamonds on the owning bar's presenter once the diamond
 * icon's fade-in ends, and ignores start and repeat events.
 */
package app.village3;

import android.view.animation.Animation;

public final class DiamondFadeEndListener implements Animation.AnimationListener {
    public final BaseVillageBarView owner;

    public DiamondFadeEndListener(BaseVillageBarView bar) {
        owner = bar;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        BaseVillageBarView.controllerOf(owner).loadBuyDiamonds();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
