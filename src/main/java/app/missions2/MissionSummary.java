/*
 * Read-only mission summary: count, incoming and outgoing items, and start, end and arrival times.
 */
package app.missions2;

import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;

public interface MissionSummary {
    int getMissionCount();

    IMissionItem[] getIncomingMissions();

    IMissionItem[] getOutgoingMissions();

    long getStartTime();

    long getEndTime();

    long getArrivalTime();
}
