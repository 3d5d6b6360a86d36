package org.pelrirel.android.v6.mvc.entity.missions;

/**
 * Common view of the missions data.
 */
public interface IMissions {

	IMissionItem[] getPersonal();

	IMissionItem[] getAlliance();

	int getIncommingAttacks();

	int getIncommingAllianceAttacks();
}
