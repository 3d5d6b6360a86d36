/*
 * Holds the app's custom permission name as a compile-time constant.
 */
package org.pelrirel.android.v6;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "org.pelrirel.android.v6.permission.C2D_MESSAGE";
	}
}
