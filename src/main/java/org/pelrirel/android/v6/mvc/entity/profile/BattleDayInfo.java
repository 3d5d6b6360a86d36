/*
 * Read-only accessors for one battle day: enemy, date as a string and points earned.
 */
package org.pelrirel.android.v6.mvc.entity.profile;

public interface BattleDayInfo {
	String getEnemy();

	String getDate();

	int getPoints();
}
