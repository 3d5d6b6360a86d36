/*
 * Splash screen variant that auto-logs in unless the inherited skipAutoSignIn flag is set.
 */
package org.pelrirel.android.v6.mvc.view.login.splash;

public final class ViberSplashPresenter extends NewLoginSplashView {
	
	@Override
	protected final boolean shouldAutoLogin() {
		return !skipAutoSignIn;
	}

}
