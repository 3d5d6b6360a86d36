/*
 * Runs the resource-bar tutorial step in the village. When the step begins, the question-mark
 * button is shown with an arrow. A tap on the button clears the arrow dialogs and opens a dialog
 * built from the tutorial's balloon texts. Confirming that dialog hides the button, reports step 1
 * to both trackers and asks the view to run its current tutorial step.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;

import java.util.Map;

import org.pelrirel.android.v6.distribution.FlurryTracker;
import org.pelrirel.android.v6.distribution.HasOffersTracker;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.village.TutorialResourceBarDialog;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public class GetFamiliarWithResourceBarStepAction extends TutorialStepAction<TutorialData> {
	public static final String NAME = "GetFamiliarWithResourceBar";

	@Override
	protected void onBeginStepInVillage(final TutorialData data,
			final VillageView view) {
		showStepQuestionMark(data, view);
		showQuestionMarkArrow(data, view);
	}

	private void showStepQuestionMark(final TutorialData data,
			final VillageView view) {
		ImageButton qmarkButton = getQmarkButton(view);
		qmarkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cleanArrowDialogs();
				showTutorialResourceBarDialog(data, view);
			}
		});
		// The click listener is attached before the button becomes visible.
		qmarkButton.setVisibility(View.VISIBLE);
	}

	protected void showTutorialResourceBarDialog(TutorialData data,
			final VillageView view) {
		String content = getContent(data);
		TutorialResourceBarDialog tutorialResBarDialog = TutorialResourceBarDialog
				.getInstance(content,
						new TutorialResourceBarDialog.OnTutorialResourceBarDialogOnClickListener() {
							@Override
							public void onTutorialResourceBarDialogOkClick() {
								onTutorialStep1Complete(view);
							}
						});
		FragmentManager fm = view.getFragmentManager();
		tutorialResBarDialog.show(fm, "tutorial_res_bar_dialog");
	}

	private String getContent(TutorialData data) {
		Map<String, String> balloons = data.balloons;
		// Stays null when there are no balloons, so the dialog then receives null content.
		String content = null;
		if (balloons != null) {
			StringBuilder sb = new StringBuilder();
			// Texts are joined in the map's iteration order; for example, "Hi" and "Go" become
			// "Hi\nGo\n" and are then trimmed to "Hi\nGo".
			for (Map.Entry<String, String> balloon : balloons.entrySet()) {
				String balloonValue = balloon.getValue();
				sb.append(balloonValue);
				sb.append("\n");
			}
			// drop the trailing line break
			content = sb.length() > 0 ? sb.substring(0, sb.length() - 1)
					: sb.toString();
		}
		return content;
	}

	protected void onTutorialStep1Complete(VillageView view) {
		hideQmarkButton(view);

		HasOffersTracker.trackTutStep(1);
		FlurryTracker.logTutStep(1);

		// The step is reported as done before the view moves on.
		view.doCurrentTutorialStep();
	}

	@Override
	protected void cleanUpVillageView(VillageView view) {
		super.cleanUpVillageView(view);
		// The button is hidden on cleanup too, so it stays hidden when the step ends without the
		// dialog being confirmed.
		hideQmarkButton(view);
	}
}
