/*
 * Read-only contract for espionage spy counts and mission state, with accessors only.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

public interface EspionageData {

	int getSpyCount();

	int getScoutCount();

	String getMissionName();

	int getAvailableSpies();

	int getMaxSpies();

	boolean isFirstMission();
}
