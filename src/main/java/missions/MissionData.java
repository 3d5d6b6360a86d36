/*
 * Exposes mission timing, with the server time alongside the start and end times, plus the active
 * and completed missions and a mission count.
 */
package missions;

import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;

public interface MissionData {

    public long getStartTime();

    public long getEndTime();

    public long getServerTime();

    public IMissionItem[] getActiveMissions();

    public int getMissionCount();

    public IMissionItem[] getCompletedMissions();

}
