/*
 * Extends the village tutorial step with a building id, a purpose text and build progress flags.
 * The public buildStarted and buildFinished fields and the private buildingStarted and
 * buildingFinished fields are four separate booleans. isBuildingStarted and isBuildingFinished
 * return only the private pair, so values assigned to the public fields do not show through them.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

public class BuildTutorialStep extends VillageBuildingTutorialStep {

    private static final long serialVersionUID = -4372635129880201695L;
    public int buildingId;
    public String buildingPurpose;
    public boolean buildStarted;
    public boolean buildFinished;

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingPurpose(String buildingPurpose) {
        this.buildingPurpose = buildingPurpose;
    }

    public String getBuildingPurpose() {
        return buildingPurpose;
    }

    private boolean buildingStarted;

    public void setBuildingStarted(boolean buildingStarted) {
        this.buildingStarted = buildingStarted;
    }

    public boolean isBuildingStarted() {
        return buildingStarted;
    }

    private boolean buildingFinished;

    public void setBuildingFinished(boolean buildingFinished) {
        this.buildingFinished = buildingFinished;
    }

    public boolean isBuildingFinished() {
        return buildingFinished;
    }
}
