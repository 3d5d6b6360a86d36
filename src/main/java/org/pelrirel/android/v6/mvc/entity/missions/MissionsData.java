/*
 * Read-only view of a mission period: its times, the incoming attack count, and alliance and
 * personal mission lists.
 */
package org.pelrirel.android.v6.mvc.entity.missions;

public interface MissionsData {
	long getStartTime();

	long getEndTime();

	long getRemainingTime();

	int getIncomingAttacks();

	IMissionItem[] getAllianceMissions();

	IMissionItem[] getPersonalMissions();
}
