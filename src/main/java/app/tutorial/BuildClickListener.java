/*
 * Moves the tutorial arrow onto a fixed target view whenever the listened-to view is clicked. The
 * handler's arrows are dismissed first, then a new arrow is built for the stored view and shown
 * through the handler with the stored screen and step.
 */
package app.tutorial;

import android.view.View;

import org.pelrirel.android.v6.mvc.view.meldenor.profile.LevelUpSkillsView;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import elvevik.TouchState;

/**
 * Dismisses the tutorial arrows and shows the arrow on the given view when
 * clicked.
 */
public final class BuildClickListener implements View.OnClickListener {

	public final BuildTutorialHandler tutorial;
	public final View view;
	public final LevelUpSkillsView screen;
	public final BuildTutorialStep step;

	public BuildClickListener(BuildTutorialHandler tutorial, View view, LevelUpSkillsView screen, BuildTutorialStep step) {
		this.tutorial = tutorial;
		this.view = view;
		this.screen = screen;
		this.step = step;
	}

	@Override
	public final void onClick(View v) {
		tutorial.dismissArrows();
		// The clicked view v is ignored, and the arrow always anchors to the view given at
		// construction.
		TouchState info = TutorialStepAction.buildArrowInfo(this.view, 1, 0, false, false);
		tutorial.showArrowDialog(info, 5, screen, step);
	}
}
