package org.pelrirel.android.v6.util;

import android.os.Build;

/**
 * Tells whether the device runs at least a given Android version.
 */
public final class VersionUtil {

	private VersionUtil() {
	}

	/** Android 3.0 (API 11) or later. */
	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/** Android 3.1 (API 12) or later. */
	public static boolean hasHoneycombMR1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
	}

	/** Android 3.2 (API 13) or later. */
	public static boolean hasHoneycombMR2() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
	}

	/** Android 4.1 (API 16) or later. */
	public static boolean hasJellyBean() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/** Android 8.0 (API 26) or later. */
	public static boolean isAtLeastOreo() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}
}
