/*
 * Tutorial step for using the build queue: arrows are attached only on build category 4, and no
 * building arrow is shown in the village after the build finishes.
 */
package org.pelrirel.android.v6.tutorial2;

import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;

public final class QueueStep extends AbstractBuildStep<BuildTutorialStep> {
	@Override
	protected void attachScrollListener(BuildTutorialStep data, BuildScreenView view) {
		if (4 == view.getCategory()) {
			super.attachScrollListener(data, view);
		}
	}

	@Override
	protected boolean shouldShowBuilding() {
		// With false, a finished build outside the locked-allowed case shows no village arrow.
		return false;
	}
}
