/*
 * Adds a String-to-Integer map of required workers to the village step; the getter hands back the
 * stored map itself, not a copy.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import java.util.Map;

public class HireTutorialStep extends VillageBuildingTutorialStep {

    private static final long serialVersionUID = 2970485411874480477L;
    public Map<String, Integer> requiredWorkers;

    public void setRequiredWorkers(Map<String, Integer> requiredWorkers) {
        this.requiredWorkers = requiredWorkers;
    }

    public Map<String, Integer> getRequiredWorkers() {
        return requiredWorkers;
    }
}
