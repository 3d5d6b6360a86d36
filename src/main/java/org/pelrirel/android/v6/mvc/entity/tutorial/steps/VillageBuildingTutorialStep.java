/*
 * Common parent of the build, hire, NPC, research, spy and training steps, adding only a
 * villageArrows array of boxed Integers.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;

public class VillageBuildingTutorialStep extends TutorialData {

    private static final long serialVersionUID = -4055103015419446173L;
    public Integer[] villageArrows;
}
