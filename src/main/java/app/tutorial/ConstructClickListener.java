/*
 * Shows the owner step's message in a balloon on the build screen when the question-mark button is
 * tapped, then hides that button.
 */
package app.tutorial;

import android.view.View;

import build.BuildScreenFragment;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;

public final class ConstructClickListener implements View.OnClickListener {
	public final TutorialStepBase owner;
	public final VillageBuildingTutorialStep step;
	public final BuildScreenFragment screen;

	public ConstructClickListener(TutorialStepBase owner, VillageBuildingTutorialStep step, BuildScreenFragment screen) {
		this.owner = owner;
		this.step = step;
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		// Messages are looked up by the owner's getName(); for BuildingsTutorialStep the key is
		// "buildings".
		String message = step.getMessages().get(owner.getName());
		owner.showBalloon(message, screen);
		TutorialAction.setQmarkVisibility(TutorialAction.findQmarkButton(screen), View.GONE);
	}
}
