/*
 * Read-only view of one alliance's id, name, member count, points, avatar link and standings.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

public interface IAllianceInfo {
    int getId();

    String getName();

    int getMembers();

    int getPoints();

    int getMilitaryPoints();

    String getAvatarURL();

    int getStandings();
}
