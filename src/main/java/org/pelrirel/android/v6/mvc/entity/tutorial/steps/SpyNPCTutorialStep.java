/*
 * Extends the village step with one NPCData target and mission flags. The public missionSent and
 * missionArrived fields are separate from the private spyMissionSent and spyMissionArrived, and
 * only the private pair is used by the is and set accessors.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;

public class SpyNPCTutorialStep extends VillageBuildingTutorialStep {

    private static final long serialVersionUID = 6704038439677126552L;
    public NPCData npc;
    public boolean missionSent;
    public boolean missionArrived;

    public void setNpc(NPCData npc) {
        this.npc = npc;
    }

    public NPCData getNpc() {
        return npc;
    }

    private boolean spyMissionSent;

    public void setSpyMissionSent(boolean spyMissionSent) {
        this.spyMissionSent = spyMissionSent;
    }

    public boolean isSpyMissionSent() {
        return spyMissionSent;
    }

    private boolean spyMissionArrived;

    public void setSpyMissionArrived(boolean spyMissionArrived) {
        this.spyMissionArrived = spyMissionArrived;
    }

    public boolean isSpyMissionArrived() {
        return spyMissionArrived;
    }
}
