package org.pelrirel.android.v6.mvc.entity.missions;

/**
 * Common view of the missions data; it includes the MissionsData view of the same payload.
 */
public interface IMissions extends MissionsData, missions.MissionData {

	IMissionItem[] getPersonal();

	IMissionItem[] getAlliance();

	int getIncommingAttacks();

	int getIncommingAllianceAttacks();
}
