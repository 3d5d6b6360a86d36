/*
 * Registered on a construct button by TutorialStepBase.findConstructButtons, this clears the
 * tutorial arrows once the player taps that button.
 */
package app.tutorial;

import android.view.View;
import android.widget.ImageButton;

import build.BuildScreenFragment;

public final class BuildButtonListener implements View.OnClickListener {
	public final TutorialStepBase owner;
	public final BuildScreenFragment screen;

	public BuildButtonListener(TutorialStepBase owner, BuildScreenFragment screen) {
		this.owner = owner;
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		owner.dismissArrows();
		// Once this is set, ListScrollListener stops redrawing arrows and
		// BuildTutorialBase.findTargets stops looking for construct buttons.
		owner.stepShown2 = true;
		// arrowShown is set only after a question-mark handler was wired, so the handler and the
		// button are removed only in that case.
		if (owner.arrowShown) {
			ImageButton qmarkButton = TutorialAction.findQmarkButton(screen);
			qmarkButton.setOnClickListener(null);
			TutorialAction.setQmarkVisibility(qmarkButton, View.GONE);
		}
	}
}
