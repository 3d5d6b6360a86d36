/*
 * Keeps static state across receiver instances and reports the current network type to the
 * registered splash activity whenever it differs from the last one seen. The first broadcast is
 * always reported.
 */
package org.pelrirel.android.v6.downloadutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.pelrirel.android.v6.activity.SplashActivity;

public class NetworkChangeReceiver extends BroadcastReceiver {

	//region Fields
	public static boolean initialized = false;
	/**
	 * Holds the last network type reported to the splash activity; it is seeded on the first
	 * broadcast.
	 */
	public static int networkType;
	public static SplashActivity splashActivity;
	//endregion


	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			// On the first broadcast this makes the stored and current types equal, but the
			// initialized check below still lets the report through.
			if (! initialized)
				networkType = NetworkUtils.getNetworkType(context);

			// Runs on every broadcast, before the change check, so the cached download task is
			// cleared even when nothing is reported.
			ObbDownloadTask.clearInstance();

			int currentNetworkType = NetworkUtils.getNetworkType(context);
			if (networkType == currentNetworkType && initialized)
				return;

			networkType = currentNetworkType;
			initialized = true;

			splashActivity.onStatusChanged(currentNetworkType);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
