/*
 * Guides the player through building the palace and then meeting the emperor, layered on the
 * generic build-step flow. Build screens only get arrows and the question mark for category 3. The
 * palace home screen gets a home-screen arrow at position 0, and the emperor screen gets a
 * question-mark button. currentView records the last screen handled, so the balloon key can tell
 * the emperor screen from the build screen. The static isQMarkClicked flag is set by the emperor
 * question mark and gates the reward dialog; until it is set, asking for the reward re-runs the
 * screen handling instead.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.view.View;
import android.widget.ImageButton;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.meldenor.PalaceHomeView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;

public class BuildPalaceStepAction extends BuildStepAction<BuildTutorialStep> {

	public static final String NAME = "BuildPalaceAndMeetMeldeNor";
	private static final String EMPEROR_SCREEN_BALLOON_KEY = "emperor";
	private static final String BUILD_SCREEN_BALLOON_KEY = "buildings";
	/**
	 * Static, so it is shared by every instance of this action and stays set once the emperor
	 * question mark has been clicked.
	 */
	private static boolean isQMarkClicked = false;
	/**
	 * Last screen passed to one of the handlers here; getQmarkBalloonKey reads it to pick the
	 * balloon text.
	 */
	private AbstractView<? extends Serializable, ? extends IOController> currentView;

	@Override
	protected boolean showBuilding() {
		return true;
	}

	@Override
	protected void onBuildScreenView(BuildTutorialStep data, BuildScreenView view) {
		currentView = view;
		int category = view.getCategory();
		// Other build-screen categories are ignored, so no arrows, scroll listener or question
		// mark are set up for them.
		if (3 == category) {
			super.onBuildScreenView(data, view);
			showQuestionMark(data, view);
		}
	}

	@Override
	protected void onView(BuildTutorialStep data, AbstractView<? extends Serializable, ? extends IOController> view) {
		super.onView(data, view);
		if (view instanceof PalaceHomeView) {
			onPalaceHomeView(data, (PalaceHomeView) view);
		}
		if (view instanceof EmperorView) {
			onEmperorView(data, (EmperorView) view);
		}

	}

	private void onEmperorView(BuildTutorialStep data, EmperorView view) {
		// After the question mark has been clicked once, the emperor screen is no longer tracked,
		// and the question mark is not set up again.
		if (!isQMarkClicked) {
			currentView = view;
			showEmperorViewQuestion(data, view);
		}
	}

	private void onPalaceHomeView(BuildTutorialStep data, PalaceHomeView view) {
		currentView = view;
		TutorialArrow[] arrows = getHomeScreenArrows(view, 0);
		showArrowDialogs(arrows, data, view);
	}

	@Override
	protected String getQmarkBalloonKey() {
		// Defaults to the build-screen key for any view that is not an EmperorView, including null
		// before any screen was seen.
		return currentView instanceof EmperorView ? EMPEROR_SCREEN_BALLOON_KEY : BUILD_SCREEN_BALLOON_KEY;
	}

	public void showEmperorViewQuestion(final BuildTutorialStep data, final EmperorView view) {
		ImageButton qMarkButton = getQmarkButton(view);
		qMarkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any click whose view id is not the question-mark button falls through to the
				// reward path. The listener hands itself to the balloon call.
				if (v.getId() == R.id.tutorial_qmark_button) {
					isQMarkClicked = true;
					cleanArrowDialogs();
					showQuestionMarkBalloon(data, view, this);
				} else {
					showTutorialRewardDialog(data, view);
				}
			}
		});
		qMarkButton.setVisibility(View.VISIBLE);
		showQuestionMarkArrow(data, view);
		View vCurrentView = view.getView();
		// Asks for a new layout pass so the button that was just made visible is measured and
		// placed.
		vCurrentView.requestLayout();
	}

	@Override
	protected void showTutorialRewardDialog(BuildTutorialStep data, AbstractView<? extends Serializable, ? extends IOController> view) {
		/*
		 * The reward dialog should be shown ONLY if the question mark on the
		 * "emperor" screen was clicked.
		 */
		if (isQMarkClicked) {
			super.showTutorialRewardDialog(data, view);
		} else {
			// requires arrows from the home screen
			onView(data, view);
		}
	}
}
