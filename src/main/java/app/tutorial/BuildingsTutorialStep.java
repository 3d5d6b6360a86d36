/*
 * Drives the "buildings" tutorial step. On a build screen of type 3 it wires the question-mark
 * button to a construct listener once and makes it visible. It keeps the attached screen so skip
 * can reset it to its empty state. On the village screen a completed step shows its reward through
 * a shared static flag. It also remaps building 12's arrow position before drawing.
 */
package app.tutorial;

import android.view.View;
import android.widget.ImageButton;

import build.BuildScreenFragment;
import village.VillageFragment;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class BuildingsTutorialStep extends BuildTutorialBase<BuildTutorialStep> {
	/**
	 * Set by onStepAttached for every screen type; skip uses it and does nothing to the screen if
	 * no screen was attached yet.
	 */
	public BuildScreenFragment screen;
	public static volatile boolean buildingHighlighted;

	@Override
	public final void onStepAttached(BuildTutorialStep step, BuildScreenFragment screen) {
		this.screen = screen;
		if (3 == screen.getScreenType()) {
			super.onStepAttached(step, screen);
			// arrowShown keeps the listener and visibility setup from repeating on later
			// attachments of this instance.
			if (!arrowShown) {
				ImageButton qmarkButton = findQmarkButton(screen);
				qmarkButton.setOnClickListener(new ConstructClickListener(this, step, screen));
				setQmarkVisibility(qmarkButton, View.VISIBLE);
				arrowShown = true;
			}
		}
		// Runs whatever the screen type, so every attachment selects type-selector entry 5.
		screen.typeSelector.setSelection(5);
	}

	@Override
	public final void skip() {
		super.skip();
		if (screen != null) {
			screen.showEmpty();
		}
	}

	@Override
	public final void showStep(BuildTutorialStep d, AbstractView view) {
		super.showStep(d, view);
		if (view instanceof VillageFragment && d.isCompleted()) {
			// Static and volatile, so once one instance sets it, showReward on any instance goes
			// straight to the base reward.
			buildingHighlighted = true;
			if (buildingHighlighted) {
				super.showReward(d, view);
			} else {
				showStep(d, view);
			}
		}
	}

	@Override
	public final boolean allowsAutoAdvance() {
		return true;
	}

	@Override
	public final String getName() {
		return "buildings";
	}

	@Override
	public final void showReward(BuildTutorialStep step, AbstractView view) {
		if (buildingHighlighted) {
			super.showReward(step, view);
		} else {
			showStep(step, view);
		}
	}

	@Override
	public final void showVillageArrows(VillageFragment fragment, Integer[] positions, BuildTutorialStep step) {
		// With step building 12 and first position 12, that position becomes 0 before the base
		// draws, e.g. {12} becomes {0}; the passed array is modified in place.
		if (step.getBuildingId() == 12 && positions[0] == 12) {
			positions[0] = 0;
		}
		super.showVillageArrows(fragment, positions, step);
	}

}
