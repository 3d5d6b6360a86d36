/*
 * Runs the research step on the village-building flow of AbstractVillageStep. The build-screen
 * arrows point at the research items listed in the step, and the military university screen also
 * gets a scroll listener.
 */
package org.pelrirel.android.v6.tutorial2;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.MilitaryUniversityView;
import org.pelrirel.android.v6.tutorial.ArrowInfo;

public final class ResearchTutorial extends AbstractVillageStep {

    @Override
    protected final void showForView(TutorialData step, AbstractView view) {
        // The cast runs before super.showForView, so step data that is not a ResearchTutorialStep
        // fails here with ClassCastException.
        ResearchTutorialStep data = (ResearchTutorialStep) step;
        super.showForView(data, view);
        if (view instanceof MilitaryUniversityView) {
            attachScrollListener(data, (MilitaryUniversityView) view);
        }
    }

    /**
     * Returns the inherited done flag rather than checking the village, so the build counts as
     * started exactly when done is true.
     */
    @Override
    protected final boolean isBuildStarted(VillageBuildingTutorialStep step) {
        return done;
    }

    @Override
    protected final ArrowInfo[] buildArrows(VillageBuildingTutorialStep step, BuildScreenView view) {
        return findItemArrows(((ResearchTutorialStep) step).researchIds, view);
    }

    /**
     * Null means this step supplies no balloon key.
     */
    @Override
    protected final String getBalloonKey() {
        return null;
    }
}
