/*
 * Animation listener that asks the owning fragment's controller to load the buy-diamonds screen
 * once the animation finishes; start and repeat events are ignored.
 */
package app.login;

import android.view.animation.Animation;

public final class ForgotPasswordAnimationListener implements Animation.AnimationListener
{
	public final VillageBaseFragment owner;

	public ForgotPasswordAnimationListener( VillageBaseFragment owner )
	{
		this.owner = owner;
	}

	public void onAnimationEnd( Animation animation )
	{
		VillageBaseFragment.controllerOf( owner ).loadBuyDiamonds();
	}

	public void onAnimationRepeat( Animation animation )
	{
	}

	public void onAnimationStart( Animation animation )
	{
	}
}
