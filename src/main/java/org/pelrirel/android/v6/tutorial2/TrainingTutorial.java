/*
 * Drives the recruit-troops step across three barracks screens. On the home view it arrows the
 * building if the building's tag is in the step's list, and on the recruit list it arrows the
 * target unit's recruit button. On a unit's screen it caps the slider at the step's count and
 * wires the slider and hire listeners. A shared TrainingState records the current recruit list, so
 * the ScrollTouchListener built in the constructor can recompute the arrow while the list scrolls.
 */
package org.pelrirel.android.v6.tutorial2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.Map;
import java.util.Set;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.listeners.ClickDispatcher;
import org.pelrirel.android.v6.listeners.SliderDispatcher;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;
import org.pelrirel.android.v6.mvc.view.barracks.RecruitUnitView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.ArrowInfo;
import org.pelrirel.android.v6.tutorial.ScrollTouchListener;

public final class TrainingTutorial extends VillageTutorial {

	private TrainingState state;
	private ScrollTouchListener controller;

	@Override
	protected final void showForView(TutorialData step, final AbstractView view) {
		final TrainingTutorialStep data = (TrainingTutorialStep) step;
		super.showForView(data, view);
		if (view instanceof BarracksHomeView) {
			final BarracksHomeView barracksHomeView = (BarracksHomeView) view;
			// The root view's tag must be an Integer; the first villageArrows entry equal to it
			// shows one arrow and ends the loop.
			Integer tag = (Integer) barracksHomeView.getView().getTag();
			for (Integer tag_id : data.villageArrows) {
				if (tag.equals(tag_id)) {
					ArrowInfo arrow = createViewArrow(barracksHomeView, 0);
					showButtonArrow(arrow, data, barracksHomeView);
					break;
				}
			}
		}
		if (view instanceof BarracksRecruitView) {
			final BarracksRecruitView recruitView = (BarracksRecruitView) view;
			View unitView = findUnitView(data, recruitView);
			updateRecruitArrows(data, recruitView, unitView);
			ScrollView scrollView = (ScrollView) recruitView.getView().findViewById(R.id.barracks_recruit_scrollview);
			if (scrollView != null) {
				// Saved only when the scroll view exists, so a detected scroll redraws arrows for
				// the recruit list shown last.
				state.unitView = findUnitView(data, recruitView);
				state.step = data;
				state.view = recruitView;
				scrollView.setOnTouchListener(controller);
			}
		}
		if (view instanceof RecruitUnitView) {
			final RecruitUnitView recruitUnitView = (RecruitUnitView) view;
			View fragmentView = recruitUnitView.getView();
			String unit = (String) fragmentView.getTag();
			// max stays 0 when the fragment's unit tag is not a key of data.units, and then the
			// slider and hire button are left untouched.
			int max = 0;
			for (Map.Entry<String, Integer> unitData : data.units.entrySet()) {
				if (unit.equals(unitData.getKey())) {
					max = unitData.getValue();
					break;
				}
			}
			if (max != 0) {
				CustomSlider slider = (CustomSlider) fragmentView.findViewById(R.id.recruit_unit_slider);
				slider.setActualMaxValue(max);
				((SliderDispatcher) slider.getTag(R.id.LISTENER_KEY)).addListener(new SliderValueListener(this, max, recruitUnitView, data));
				setupRecruitArrows(fragmentView, data, recruitUnitView);
				recruitUnitView.hireButton.setEnabled(false);
			}
			// Runs for every unit screen, even one without a step count, so a hire tap always
			// clears the slider listeners and dismisses dialogs.
			ClickDispatcher hire = (ClickDispatcher) recruitUnitView.hireButton.getTag(R.id.LISTENER_KEY);
			hire.addListener(new BarracksClickListener(this, recruitUnitView));
		}
	}

	@Override
	protected final void showVillageStep(TutorialData data, VillageFragment view) {
		showVillageArrows((TrainingTutorialStep) data, view);
	}

	/**
	 * state must exist before controller, which takes it as its scroll callback, and the
	 * application instance serves as the Context.
	 */
	public TrainingTutorial() {
		Context context = PelriRelV6App.getInstance();
		state = new TrainingState();
		controller = new ScrollTouchListener(context, state);
	}

	/**
	 * Also called by SliderValueListener when the slider leaves the maximum. It shows the single
	 * "recruit" slider arrow over the view container.
	 */
	void setupRecruitArrows(View view, TrainingTutorialStep data, RecruitUnitView fragmentView) {
		View arrowView = view.findViewById(R.id.view_container);
		CustomSlider slider = (CustomSlider) view.findViewById(R.id.recruit_unit_slider);
		ArrowInfo arrow = createSliderArrow(arrowView, slider, "recruit", 0);
		showArrows(new ArrowInfo[] {arrow}, data, fragmentView);
	}

	private void updateRecruitArrows(TrainingTutorialStep step, BarracksRecruitView recruitView, View unitView) {
		ArrowInfo arrow;
		if (unitView != null) {
			View child = unitView.findViewById(R.id.unit_btn_recruit);
			View parent = recruitView.getView().findViewById(R.id.barracks_recruit_scrollview);
			// A result of 0 gives a left arrow on the recruit button. Any other value gives a
			// vertical arrow on the scroll view, with the flag true only for -1. A null unitView
			// shows nothing.
			int direction = getArrowVisibility(parent, child);
			if (direction == 0) {
				arrow = createLeftArrow(child, 0);
			} else {
				boolean createVerticalArrow = -1 == direction;
				arrow = createVerticalArrow(parent, createVerticalArrow);
			}
			showArrows(new ArrowInfo[] {arrow}, step, recruitView);
		}
	}

	// Returns the recruit row holding a view tagged with the first step unit that is present, or null.
	private View findUnitView(TrainingTutorialStep step, BarracksRecruitView recruitView) {
		Map<String, Integer> unitsMap = step.units;
		ViewGroup main = (ViewGroup) recruitView.getView().findViewById(R.id.recruit_main);
		Set<Map.Entry<String,Integer>> unitsSet = unitsMap.entrySet();
		ViewGroup unitView = null;
		int mainChildCount = main.getChildCount();
		// Units are tried in map iteration order and rows in layout order. Every row must be a
		// ViewGroup, and its direct children must carry String or null tags. For example, if the
		// first unit's tag sits in row 2, row 2 is returned and later units are never checked.
		for (Map.Entry<String,Integer> unitEntry : unitsSet) {
			String unit = unitEntry.getKey();
			for (int i = 0; i < mainChildCount; i++) {
				boolean isTarget = false;
				ViewGroup candidate = (ViewGroup) main.getChildAt(i);
				if (candidate != null) {
					int childCount = candidate.getChildCount();
					for (int j = 0; j < childCount; j++) {
						View child = candidate.getChildAt(j);
						String childTag = (String) child.getTag();
						if (unit.equals(childTag)) {
							isTarget = true;
							break;
						}
					}
				}
				if (isTarget) {
					unitView = candidate;
					break;
				}
			}
			if (unitView != null) {
				break;
			}
		}
		return unitView;
	}

	/**
	 * Holds the step, recruit list and unit row saved by showForView, and a detected scroll
	 * re-runs updateRecruitArrows with them.
	 */
	private final class TrainingState implements ScrollTouchListener.ScrollDetectedListener {

		TrainingTutorialStep step;
		BarracksRecruitView view;
		View unitView;

		@Override
		public final void onScrollDetected() {
			updateRecruitArrows(step, view, unitView);
		}
	}
}
