package org.pelrirel.android.v6.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.pelrirel.android.v6.PelriRelV6App;

/**
 * Tells whether the device has a network connection, for screens that need one before they
 * open a web page or a support conversation.
 */
public final class ConnectionUtils {

	private ConnectionUtils() {
	}

	/**
	 * True while the active network is connected; false without one or before the app exists.
	 */
	public static boolean isConnected() {
		PelriRelV6App app = PelriRelV6App.instance;
		if (app == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm != null ? cm.getActiveNetworkInfo() : null;
		return ni != null && ni.isConnected();
	}

	/**
	 * Whether the platform has locale lists (Configuration.setLocales), i.e. Android 7.0 or later.
	 */
	public static boolean supportsLocaleList() {
		return AndroidVersion.isNougatOrLater();
	}
}
