/*
 * Starts the held fragment's login flow when run; onShow posts it to delay that start.
 */
package app.login2;

import app.login.LoginSplashFragment;

public final class DialogDelayRunnable implements Runnable {
    public final LoginSplashFragment fragment;

    public DialogDelayRunnable(LoginSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.startLoginFlow();
    }
}
