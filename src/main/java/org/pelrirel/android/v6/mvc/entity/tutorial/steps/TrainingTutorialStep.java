/*
 * Adds a map from unit keys to Integer counts to the village step; a key absent from the map reads
 * back as null, not 0.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import java.util.Map;

public class TrainingTutorialStep extends VillageBuildingTutorialStep {

    private static final long serialVersionUID = 2278714721716105253L;
    public Map<String, Integer> units;

    public void setUnits(Map<String, Integer> units) {
        this.units = units;
    }

    public Map<String, Integer> getUnits() {
        return units;
    }
}
