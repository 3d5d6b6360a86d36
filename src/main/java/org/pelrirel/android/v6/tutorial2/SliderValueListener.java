/*
 * Reacts to the recruit slider during the training step: it enables the hire button and points at
 * it only when the slider reaches the step's unit count.
 */
package org.pelrirel.android.v6.tutorial2;

import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;
import org.pelrirel.android.v6.mvc.view.barracks.RecruitUnitView;
import org.pelrirel.android.v6.tutorial.ArrowInfo;

final class SliderValueListener implements CustomSlider.ValueChangedListener {

	final TrainingTutorial outer;
	final int maxUnits;
	final RecruitUnitView unitView;
	final TrainingTutorialStep step;

	SliderValueListener(TrainingTutorial outer, int maxUnits, RecruitUnitView unitView, TrainingTutorialStep step) {
		this.outer = outer;
		this.maxUnits = maxUnits;
		this.unitView = unitView;
		this.step = step;
	}

	@Override
	public final void onValueChanged(int value) {
		outer.dismissDialogs();
		// Only an exact match enables hire. With maxUnits 5, values 3 or 4 keep hire disabled and
		// redraw the slider arrow, and only 5 enables it.
		if (value == maxUnits) {
			unitView.hireButton.setEnabled(true);
			ArrowInfo arrow = outer.createLeftArrow(unitView.hireButton, 0);
			outer.showArrow(arrow, 0, unitView, step);
		} else {
			unitView.hireButton.setEnabled(false);
			outer.setupRecruitArrows(unitView.getView(), step, unitView);
		}
	}
}
