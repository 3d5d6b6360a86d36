/*
 * Animation listener tied to one BaseVillageView: when the animation ends it calls loadBuyDiamonds
 * on the controller that BaseVillageView.controllerOf returns for that screen; start and repeat
 * events do nothing.
 */
package app.login;

import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {

	public final BaseVillageView screen;

    public AnimationEndListener(final BaseVillageView screen) {
	    this.screen = screen;
    }

    @Override
	public void onAnimationEnd(Animation animation) {
		final BaseVillageView screen = this.screen;
		BaseVillageView.controllerOf(screen).loadBuyDiamonds();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
