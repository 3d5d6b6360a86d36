/*
 * Read-only view of a holding as seen for espionage, covering identity, terrain, size, spy status
 * and travel data, with no setters.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

public interface IEspionageHoldingInfo {
    String getName();

    int getTerrainType();

    int getPopulation();

    int getLevel();

    int getSpyState();

    int getSpyCount();

    int getMissionId();

    int getTravelTime();

    int getId();

    int getDistance();

    boolean getIsPillaged();

    boolean getIsCapital();

    boolean getIsBoxed();

    boolean getIsFotressBroken();

    int getLastReportId();
}
