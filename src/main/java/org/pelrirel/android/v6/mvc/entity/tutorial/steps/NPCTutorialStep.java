/*
 * Extends the village tutorial step with one NPCData target and three progress flags. Each flag
 * has its own getter and setter, and nothing orders them, so any combination can be stored, such
 * as reportAvailable true with mobilizationDone false.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;

public class NPCTutorialStep extends VillageBuildingTutorialStep {

    private static final long serialVersionUID = -4407258418453353111L;
    public NPCData npc;
    public boolean mobilizationDone;
    public boolean attackIsGoing;
    public boolean reportAvailable;

    public void setNpc(NPCData npc) {
        this.npc = npc;
    }

    public NPCData getNpc() {
        return npc;
    }

    public void setMobilizationDone(boolean mobilizationDone) {
        this.mobilizationDone = mobilizationDone;
    }

    public boolean isMobilizationDone() {
        return mobilizationDone;
    }

    public void setAttackIsGoing(boolean attackIsGoing) {
        this.attackIsGoing = attackIsGoing;
    }

    public boolean isAttackIsGoing() {
        return attackIsGoing;
    }

    public void setReportAvailable(boolean reportAvailable) {
        this.reportAvailable = reportAvailable;
    }

    public boolean isReportAvailable() {
        return reportAvailable;
    }
}
