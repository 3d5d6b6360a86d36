package org.pelrirel.android.v6.mvc.entity.messages.system;

/**
 * Common view of the alliance data.
 */
public interface IAlliance {

	String getAvatarURL();

	int getId();

	String getName();

	int getMembers();

	int getPoints();

	int getMilitaryPoints();

	int getStandings();
}
