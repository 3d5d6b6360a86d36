/*
 * Reports a cached flag, storing TRUE first if nothing is cached.
 */
package org.pelrirel.android.v6.util;

public final class LazyFlag {

	public static Boolean cached = null;

	public static boolean isEnabled() {
		if (cached == null) {
			cached = Boolean.TRUE;
		}
		return cached;
	}
}
