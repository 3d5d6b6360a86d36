/*
 * Handles the university research step. On the university screen it attaches a scroll listener,
 * shows the question-mark button and selects item 2. In the village it shows the step's village
 * arrows, and on a build screen it points arrows at the step's research ids. The overrides that
 * read the step cast it to ResearchTutorialStep.
 */
package org.pelrirel.android.v6.tutorial2;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.UniversityView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.ArrowInfo;

public final class UniversityTutorial extends AbstractVillageStep {

	@Override
	protected void showForView(TutorialData stepData, AbstractView view) {
		ResearchTutorialStep tutorialData = (ResearchTutorialStep) stepData;
		super.showForView(tutorialData, view);
		if (view instanceof UniversityView) {
			BuildScreenView universityView = (UniversityView) view;
			attachScrollListener(tutorialData, universityView);
			showQmarkButton(tutorialData, universityView);
			// Selection comes after the scroll listener is attached.
			universityView.itemsContainer.setSelection(2);
		}
	}

	protected String getBuildingName() {
		return "university";
	}

	@Override
	protected void showVillageStep(VillageBuildingTutorialStep stepData, VillageFragment milVilView) {
		// The village step shows the step's village arrows. The data must be a
		// ResearchTutorialStep, or the cast throws.
		showVillageArrows((ResearchTutorialStep) stepData, milVilView);
	}

	@Override
	protected boolean isBuildStarted(VillageBuildingTutorialStep pStepData) {
		// Returns the inherited done flag and ignores the step data.
		return done;
	}

	@Override
	protected ArrowInfo[] buildArrows(VillageBuildingTutorialStep stepPData, BuildScreenView view) {
		ResearchTutorialStep stepData = (ResearchTutorialStep) stepPData;
		// Arrows go on the build screen items matching the step's researchIds.
		return findItemArrows(stepData.researchIds, view);
	}

}
