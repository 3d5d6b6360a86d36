/*
 * Holds the relative obb path segment wrapped in platform separators, which is "/Android/obb/" on
 * Android.
 */
package org.pelrirel.android.v6.distribution;

import java.io.File;

public final class ObbPaths {

	public static final String obbSubpath = File.separator + "Android"
			+ File.separator + "obb" + File.separator;
}
