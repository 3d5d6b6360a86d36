/*
 * Redraws a list-building tutorial's arrows on every scroll callback while that tutorial is
 * unfinished. The arrows are rebuilt from createHighlights so they follow the rows as they move;
 * scroll state changes are ignored.
 */
package app.tutorial;

import android.widget.AbsListView;

import build.BuildScreenFragment2;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;

public final class VillageBuildingScrollListener implements AbsListView.OnScrollListener {

	public final ListBuildingTutorial tutorial;
	public final VillageBuildingTutorialStep step;
	public final BuildScreenFragment2 screen;

	public VillageBuildingScrollListener(
			ListBuildingTutorial tutorial,
			VillageBuildingTutorialStep step,
			BuildScreenFragment2 screen) {
		this.tutorial = tutorial;
		this.step = step;
		this.screen = screen;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Once finished is set, for example by a construct button click, scrolling leaves the
		// arrows alone.
		if (!tutorial.finished) {
			tutorial.dismissArrows();
			tutorial.showArrows(tutorial.createHighlights(step, screen), step, screen);
		}
	}
}
