/*
 * Carries a SplashActivity into the ConfigService.ConfigCallback type through one final field; no
 * callback method is overridden here.
 */
package app.ui2;

import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.config.ConfigService;

public final class SplashConfigListener implements ConfigService.ConfigCallback {
    public final SplashActivity splashActivity;

    public SplashConfigListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
}
