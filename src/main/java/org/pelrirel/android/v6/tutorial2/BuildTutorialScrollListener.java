/*
 * Keeps the skill-list arrows in step with scrolling for BuildTutorial: any scroll state change
 * hides the arrows, and once the list settles they are redrawn for what is now on screen.
 */
package org.pelrirel.android.v6.tutorial2;

import android.view.View;
import android.widget.AbsListView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.LevelUpSkillsView;
import org.pelrirel.android.v6.tutorial.ArrowInfo;

final class BuildTutorialScrollListener implements AbsListView.OnScrollListener {

	final BuildTutorial outer;
	final LevelUpSkillsView view;
	final BuildTutorialStep data;

	BuildTutorialScrollListener(BuildTutorial outer, LevelUpSkillsView view, BuildTutorialStep data) {
		this.outer = outer;
		this.view = view;
		this.data = data;
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
		outer.dismissDialogs();
		if(scrollState == 0) { // Scroll has stopped
			// With no radio chosen, the arrows return to the two top visible rows. Once a radio is
			// chosen, only the choose-button arrow is shown, matching the tap path.
			if(view.selectedRadio == null) {
				outer.setupLevelUpView(data, view);
			} else {
				View chooseButton = view.getView().findViewById(R.id.level_up_choose_button);
				ArrowInfo arrow = outer.createLeftArrow(chooseButton, 0);
				outer.showArrow(arrow, 5, view, data);
			}
		}
	}

	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
}
