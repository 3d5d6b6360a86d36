/*
 * Language selector variant that creates a new splash animator and uses it as its backdrop.
 */
package app.login;

import android.app.Activity;

import animation.SplashAnimator;

public final class SplashView extends LanguageSelector
{
	
	public SplashView( Activity activity )
	{
		super( activity );
	}

	@Override
	public void initBackdrop( Activity activity )
	{
		SplashAnimator splashAnimator = new SplashAnimator();
		backdrop = splashAnimator;
	}
	
}
