/*
 * Enumerates four sides in left, top, right, bottom order.
 */
package org.pelrirel.android.v6.util;

public enum CompoundDrawablePosition {
	LEFT, TOP, RIGHT, BOTTOM;
}
