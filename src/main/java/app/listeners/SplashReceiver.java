/*
 * On any broadcast it receives, asks the SplashActivity to reload its configuration, but only
 * while the network is available; the intent contents are not read.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.pelrirel.android.v6.activity.SplashActivity;

/**
 * Reloads the splash configuration when a broadcast arrives and the network is available.
 */
public final class SplashReceiver extends BroadcastReceiver {

    public final SplashActivity activity;

    public SplashReceiver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean initialized = SplashActivity.storeInitialized;
        SplashActivity act = activity;
        // When offline the broadcast is dropped, and nothing here retries it later.
        if (act.isNetworkAvailable()) {
            act.loadConfig();
        }
    }
}
