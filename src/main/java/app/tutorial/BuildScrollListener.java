/*
 * Reacts to scroll-state changes of a list on the level-up skills screen: every change clears the
 * tutorial arrows, and on reaching idle it points the tutorial at one of two targets depending on
 * whether a radio choice exists. The handler, screen and step are fixed at construction and passed
 * back to the handler's display calls.
 */
package app.tutorial;

import android.view.View;
import android.widget.AbsListView;

import org.pelrirel.android.v6.mvc.view.meldenor.profile.LevelUpSkillsView;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import elvevik.TouchState;

/**
 * Dismisses the tutorial arrows on scroll state changes and, once the list
 * is idle, highlights either the choose button or the level-up buttons.
 */
public final class BuildScrollListener implements AbsListView.OnScrollListener {

	public final BuildTutorialHandler tutorial;
	public final LevelUpSkillsView screen;
	public final BuildTutorialStep step;

	public BuildScrollListener(BuildTutorialHandler tutorial, LevelUpSkillsView screen, BuildTutorialStep step) {
		this.tutorial = tutorial;
		this.screen = screen;
		this.step = step;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Arrows are cleared on every state change, including when a touch scroll or fling starts,
		// so old arrows are not left over rows that are moving.
		tutorial.dismissArrows();

		if (scrollState == SCROLL_STATE_IDLE) {
			// A null selection sends the highlights to the level-up buttons; once a radio is
			// selected, a single arrow goes to the choose button instead.
			if (screen.selectedRadio == null) {
				tutorial.highlightLevelUpButtons(step, screen);
			} else {
				View anchor = screen.getView().findViewById(R.id.level_up_choose_button);
				TouchState info = TutorialStepAction.buildArrowInfo(anchor, 1, 0, false, false);
				tutorial.showArrowDialog(info, 5, screen, step);
			}
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// no-op
	}
}
