package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

public class BuildTutorialStep extends VillageBuildingTutorialStep {

    private static final long serialVersionUID = -4372635129880201695L;
    public int buildingId;
    public String buildingPurpose;
    /**
     * buildStarted and buildFinished are independent flags; nothing here keeps them consistent.
     */
    public boolean buildStarted;
    public boolean buildFinished;
}
