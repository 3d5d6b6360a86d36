/*
 * When the animation it listens to ends, it tells the inactive-village screen's controller that
 * the keyboard is hidden; start and repeat events are ignored.
 */
package app.zalbetec;

import android.view.animation.Animation;

public final class ShowAnimationListener implements Animation.AnimationListener {
    public final VillageInactiveView owner;

    public ShowAnimationListener(VillageInactiveView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        VillageInactiveView.getController(owner).onKeyboardHidden();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
