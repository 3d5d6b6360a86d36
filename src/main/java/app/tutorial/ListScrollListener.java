/*
 * Keeps build-screen arrows on their target while the item list scrolls, by recomputing the arrows
 * on every scroll callback until the construct button has been tapped.
 */
package app.tutorial;

import android.widget.AbsListView;

import build.BuildScreenFragment;
import org.pelrirel.android.v6.tutorial.ArrowInfo;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;

public final class ListScrollListener implements AbsListView.OnScrollListener {
	/**
	 * Supplies both stepShown2 and the arrow lookup that each scroll refresh uses.
	 */
	public final TutorialStepBase owner;
	public final VillageBuildingTutorialStep step;
	public final BuildScreenFragment screen;

	public ListScrollListener(TutorialStepBase owner, VillageBuildingTutorialStep step, BuildScreenFragment screen) {
		this.owner = owner;
		this.step = step;
		this.screen = screen;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Rows move or get recycled while scrolling, so old arrows are cleared and targets found
		// again. This stops once BuildButtonListener sets stepShown2.
		if (!owner.stepShown2) {
			owner.dismissArrows();
			ArrowInfo[] ids = owner.findTargets(step, screen);
			owner.showArrows(ids, step, screen);
		}
	}
}
