package org.pelrirel.android.v6.util;

/**
 * A value that the server names by a short code, such as a unit ("P1") or a resource type.
 */
public interface CodedValue {

	/** The code the server uses for this value. */
	String getCode();
}
