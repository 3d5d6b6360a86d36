/*
 * Research tutorial for the university building. On the village view it shows the building step.
 * On a UniversityScreen it applies the shared list step, attaches the tutorial button once per
 * instance and moves the list. The step name "university" selects the balloon text shown when that
 * button is clicked.
 */
package app.tutorial;

import android.view.View;
import android.widget.ImageButton;

import build.BuildScreenFragment2;
import build.UniversityScreen;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import elvevik.TouchState;

public final class UniversityBuildingTutorial extends ListBuildingTutorial<ResearchTutorialStep> {
	@Override
	public final TouchState[] createHighlights(ResearchTutorialStep data, BuildScreenFragment2 screen) {
		return createItemHighlights(data.getResearchIds(), screen);
	}

	@Override
	public final boolean isStepDone(ResearchTutorialStep data) {
		return finished;
	}

	@Override
	public final String getStepName() {
		return "university";
	}

	@Override
	public final void showStep(ResearchTutorialStep data, VillageView villageView) {
		ResearchTutorialStep step = (ResearchTutorialStep) data;
		showBuildingStep(step, villageView);
	}

	@Override
	public final void dispatchStep(
			ResearchTutorialStep data,
			AbstractView view) {
		ResearchTutorialStep step = (ResearchTutorialStep) data;
		super.dispatchStep(step, view);

		if (view instanceof UniversityScreen) {
			final BuildScreenFragment2 screen = (UniversityScreen) view;
			applyStep(step, screen);
			// buttonAdded keeps later dispatches from replacing the click listener or restarting
			// the button animation, and nothing in this class resets it.
			if (!buttonAdded) {
				ImageButton button = TutorialStepAction.findTutorialButton(screen);
				button.setOnClickListener(new ResearchButtonClickListener(this, step, screen));
				TutorialStepAction.setButtonAnimating(button, View.VISIBLE);
				buttonAdded = true;
			}
			// The selection moves to position 2 on every dispatch, after applyStep has already
			// built the arrows from the list's current layout.
			screen.itemsList.setSelection(2);
		}
	}

	/**
	 * Takes the broader step type and casts it, so a step that is not a ResearchTutorialStep
	 * throws ClassCastException.
	 */
	public final void showVillageBuildingStep(VillageBuildingTutorialStep step, VillageView villageView) {
		showBuildingStep((ResearchTutorialStep) step, villageView);
	}
}
