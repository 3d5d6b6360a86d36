/*
 * Tutorial step for constructing a building, played on build category 3. It adds a question-mark
 * help button and scrolls the list to position 5. On the village screen, once the build is
 * finished, it shows the reward dialog. The last build screen it saw is kept, so skipping can
 * close that screen and the balloon key can follow the screen's type.
 */
package org.pelrirel.android.v6.tutorial2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

public final class ConstructionStep extends AbstractBuildStep<BuildTutorialStep> {
	private AbstractView<? extends Serializable, ? extends Controller> currentView;
	/**
	 * Static, so it is shared by every instance and kept after this step object is gone; it only
	 * ever changes from false to true.
	 */
	private static volatile boolean buildCompleted = false;

	@Override
	protected void attachScrollListener(BuildTutorialStep data, BuildScreenView view) {
		// Kept so skipTutorial and getBalloonKey can act on the latest build screen.
		currentView = view;
		if (3 == view.getCategory()) {
			super.attachScrollListener(data, view);
			showQmarkButton(data, view);
		}

		// Runs for every category, not only the tutorial one.
		view.itemsContainer.setSelection(5);
	}

	@Override
	protected boolean shouldShowBuilding() {
		return true;
	}

	@Override
	protected void showForView(BuildTutorialStep data, AbstractView<? extends Serializable, ? extends Controller> view) {
		super.showForView(data, view);

		// Seeing the village with a finished build is what enables the reward dialog below.
		if (view instanceof VillageFragment && data.buildFinished) {
			buildCompleted = true;
			showRewardDialog(data, view);
		}
	}

	@Override
	protected final void showRewardDialog(BuildTutorialStep data, AbstractView<? extends Serializable, ? extends Controller> view) {
		if (buildCompleted) {
			super.showRewardDialog(data, view);
		} else {
			// Before completion, this runs showForView instead, which opens the reward dialog only
			// if the view is the village and the build is finished.
			showForView(data, view);
		}
	}

	@Override
	protected void skipTutorial() {
		super.skipTutorial();
		currentView.notifyViewClosed();
	}

	@Override
	protected String getBalloonKey() {
		// The emperor screen uses the "emperor" balloon key; every other screen uses "buildings".
		return (currentView instanceof EmperorFragment) ? "emperor" : "buildings";
	}
}
