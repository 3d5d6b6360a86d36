/*
 * On any broadcast received while the network is available, starts the splash screen's config
 * request; broadcasts while offline are ignored. Nothing here unregisters the receiver, so each
 * qualifying broadcast starts another request.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.pelrirel.android.v6.activity.SplashActivity;

public final class SplashResumeReceiver extends BroadcastReceiver {
    public final SplashActivity splashActivity;

    public SplashResumeReceiver(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        SplashActivity activity = SplashActivity.storeInitialized
                ? this.splashActivity
                : this.splashActivity;
        if (activity.isNetworkAvailable()) {
            activity.startConfigRequest();
        }
    }
}
