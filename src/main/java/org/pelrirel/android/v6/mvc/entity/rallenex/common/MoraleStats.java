/*
 * Start and lost values shared by field-battle and fortress-siege morale holders.
 */
package org.pelrirel.android.v6.mvc.entity.rallenex.common;

public interface MoraleStats {
	int getStart();
	int getLost();
}
