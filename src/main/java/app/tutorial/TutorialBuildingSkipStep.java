/*
 * Building step that attaches arrows only on build screen type 4 and never shows arrows for a
 * completed step outside replay.
 */
package app.tutorial;

import build.BuildScreenFragment;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;

public final class TutorialBuildingSkipStep extends BuildTutorialBase<BuildTutorialStep> {

	@Override
	public final void onStepAttached(BuildTutorialStep step, BuildScreenFragment screen) {
		if (4 == screen.getScreenType()) {
			super.onStepAttached(step, screen);
		}
	}

	@Override
	public final boolean allowsAutoAdvance() {
		// Because of this, BuildTutorialBase.showStepOnFragment shows no arrows for a completed
		// step outside replay.
		return false;
	}
}
