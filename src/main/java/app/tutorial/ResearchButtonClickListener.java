/*
 * Click handler for the tutorial button on a building screen. It shows the step's balloon text for
 * the tutorial's step name, then passes View.GONE to setButtonAnimating for the screen's tutorial
 * button.
 */
package app.tutorial;

import android.view.View;
import android.widget.ImageButton;

import build.BuildScreenFragment2;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;

public final class ResearchButtonClickListener implements View.OnClickListener {

	public final ListBuildingTutorial tutorial;
	public final VillageBuildingTutorialStep step;
	public final BuildScreenFragment2 screen;

	public ResearchButtonClickListener(
			ListBuildingTutorial tutorial,
			VillageBuildingTutorialStep step,
			BuildScreenFragment2 screen) {
		this.tutorial = tutorial;
		this.step = step;
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		// The balloon text is looked up by getStepName, so a tutorial that returns "university"
		// reads that entry of the step's balloons map.
		String text = step.balloons.get(tutorial.getStepName());
		tutorial.showBalloon(text, screen);
		final ImageButton button = TutorialStepAction.findTutorialButton(screen);
		TutorialStepAction.setButtonAnimating(button, View.GONE);
	}
}
