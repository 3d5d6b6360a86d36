/*
 * Research tutorial for the military university screen. After the base dispatch, any
 * MilitaryUniversityScreen gets the shared list step, with arrows on the rows whose ids come from
 * the step's research ids. Completion comes only from the inherited finished flag, whatever step
 * is passed.
 */
package app.tutorial;

import build.MilitaryUniversityScreen;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import elvevik.TouchState;
import build.BuildScreenFragment2;

public final class MilitaryUniversityTutorial extends ListBuildingTutorial<ResearchTutorialStep> {

	@Override
	public final boolean isStepDone(ResearchTutorialStep data) {
		return finished;
	}

	@Override
	public final TouchState[] createHighlights(ResearchTutorialStep data, BuildScreenFragment2 screen) {
		return createItemHighlights(data.getResearchIds(), screen);
	}

	@Override
	public final String getStepName() {
		return null;
	}

	@Override
	public final void dispatchStep(
			ResearchTutorialStep data,
			AbstractView view) {
		ResearchTutorialStep step = (ResearchTutorialStep) data;
		super.dispatchStep(step, view);

		// Other views still get the base dispatch but no list highlights or scroll listener.
		if (view instanceof MilitaryUniversityScreen) {
			final MilitaryUniversityScreen screen = (MilitaryUniversityScreen) view;
			applyStep(step, screen);
		}
	}
}
