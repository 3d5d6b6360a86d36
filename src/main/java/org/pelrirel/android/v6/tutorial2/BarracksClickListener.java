/*
 * Handles a tap on the recruit screen's hire button during the training step: it empties the
 * slider's listener dispatcher, then dismisses the tutorial's dialogs.
 */
package org.pelrirel.android.v6.tutorial2;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.listeners.SliderDispatcher;
import org.pelrirel.android.v6.mvc.view.barracks.RecruitUnitView;

final class BarracksClickListener implements View.OnClickListener {

	final RecruitUnitView recruitView;
	final TrainingTutorial outer;

	BarracksClickListener(TrainingTutorial outer, RecruitUnitView recruitView) {
		this.outer = outer;
		this.recruitView = recruitView;
	}

	@Override
	public final void onClick(View view) {
		View fragmentView = recruitView.getView();
		CustomSlider slider = (CustomSlider) fragmentView.findViewById(R.id.recruit_unit_slider);
		// Clearing drops the SliderValueListener that TrainingTutorial added, so later slider
		// moves stop toggling the hire button or redrawing arrows.
		SliderDispatcher valueListener = (SliderDispatcher) slider.getTag(R.id.LISTENER_KEY);
		if (valueListener != null) {
			valueListener.clearListeners();
		}
		outer.dismissDialogs();
	}
}
