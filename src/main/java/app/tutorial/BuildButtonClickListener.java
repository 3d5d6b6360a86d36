/*
 * Click handler that a list-building tutorial attaches to a construct button. It clears the arrows
 * and marks that tutorial finished, which stops VillageBuildingScrollListener from redrawing them.
 */
package app.tutorial;

import android.view.View;
import android.widget.ImageButton;

import build.BuildScreenFragment2;

public final class BuildButtonClickListener implements View.OnClickListener {

	public final ListBuildingTutorial tutorial;
	public final BuildScreenFragment2 screen;

	public BuildButtonClickListener(ListBuildingTutorial tutorial, BuildScreenFragment2 screen) {
		this.tutorial = tutorial;
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		tutorial.dismissArrows();
		tutorial.finished = true;
		// The tutorial button is unhooked and hidden only when buttonAdded shows it was wired
		// earlier.
		if (tutorial.buttonAdded) {
			final ImageButton button = TutorialStepAction.findTutorialButton(screen);
			button.setOnClickListener(null);
			TutorialStepAction.setButtonAnimating(button, View.GONE);
		}
	}
}
