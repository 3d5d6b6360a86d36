/*
 * Adds a research purpose text and an array of research ids to the village step. The ids are boxed
 * Integers, so an element may be null, and unboxing it to int throws NullPointerException.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

public class ResearchTutorialStep extends VillageBuildingTutorialStep {

    private static final long serialVersionUID = 836027131755181536L;
    public String researchPurpose;
    public Integer[] researchIds;

    public void setResearchIds(Integer[] researchIds) {
        this.researchIds = researchIds;
    }

    public Integer[] getResearchIds() {
        return researchIds;
    }

    public void setResearchPurpose(String researchPurpose) {
        this.researchPurpose = researchPurpose;
    }

    public String getResearchPurpose() {
        return researchPurpose;
    }
}
