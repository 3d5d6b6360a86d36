package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;

public class NPCTutorialStep extends VillageBuildingTutorialStep {

    private static final long serialVersionUID = -4407258418453353111L;
    public NPCData npc;
    /**
     * These three flags are independent booleans; no ordering between them is enforced here.
     */
    public boolean mobilizationDone;
    public boolean attackIsGoing;
    public boolean reportAvailable;
}
