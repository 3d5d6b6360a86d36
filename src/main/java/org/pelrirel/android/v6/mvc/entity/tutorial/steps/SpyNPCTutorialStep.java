package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;

public class SpyNPCTutorialStep extends VillageBuildingTutorialStep {

    private static final long serialVersionUID = 6704038439677126552L;
    public NPCData npc;
    /**
     * missionSent and missionArrived are separate flags; nothing here enforces their order.
     */
    public boolean missionSent;
    public boolean missionArrived;
}
