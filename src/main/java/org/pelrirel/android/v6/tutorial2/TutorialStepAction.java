package org.pelrirel.android.v6.tutorial2;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.ModelControllerDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialArrowDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialStepDialog2;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/**
 * Base of the version 2 tutorial step handlers. The registry hands out one instance per step;
 * the screens call show2, showInDialog, onScreenStep and finish, and the handlers override the
 * per-screen hooks (showVillage, showOnMap, showForView, onDialogStep).
 */
public abstract class TutorialStepAction<TD extends TutorialData> {

	private static final String TUTORIAL_STEP_DIALOG_TAG = "tutorial_step";

	/** Arrow dialogs currently shown for this step; dismissDialogs removes them all. */
	protected final List<TutorialArrowDialog> arrowDialogs = new LinkedList<TutorialArrowDialog>();

	/** Set once the player confirmed the step dialog, so it is not shown again on each visit. */
	protected boolean stepDialogShown;

	/**
	 * Entry from a screen: old arrows are dismissed, then the hook for the kind of screen runs.
	 */
	public void show2(TD data, AbstractView<? extends Serializable, ? extends Controller> view) {
		dismissDialogs();
		if (view instanceof VillageFragment) {
			showVillage(data, (VillageFragment) view, false);
		} else if (view instanceof GlobalMapView) {
			showOnMap(data, (GlobalMapView) view);
		} else {
			showForView(data, view);
		}
	}

	/** Entry from a dialog that carries tutorial data. */
	public void showInDialog(TD data, ModelControllerDialog dialog) {
		onDialogStep(data, dialog);
	}

	/** Entry from the loading dialog found on screen when the activity comes back. */
	public void onScreenStep(TD data, ConfigurableDialog dialog) {
		onDialogStep(data, dialog);
	}

	/** Ends the step on the given screen: every arrow of the step is dismissed. */
	public void finish(AbstractView<? extends Serializable, ? extends Controller> view) {
		dismissDialogs();
	}

	/**
	 * Village screen hook. The step dialog is shown until the player confirms it (force shows
	 * it again); afterwards the step's village arrows follow.
	 */
	public void showVillage(final TD data, final VillageFragment view, boolean force) {
		setupVillageTutorial(data, view);
		if (!stepDialogShown || force) {
			TutorialStepDialog2 dialog = TutorialStepDialog2.newInstance(data.stepIndex, data.stepName, 0,
					data.description, data.summary, 0, new TutorialStepDialog2.OnTutorialStepOkListener() {
						@Override
						public void onOk() {
							stepDialogShown = true;
							showVillageStep(data, view);
						}
					});
			dialog.show(view.getFragmentManager(), TUTORIAL_STEP_DIALOG_TAG);
		} else {
			showVillageStep(data, view);
		}
	}

	/** Prepares the village screen for the step before its dialog; nothing by default. */
	protected void setupVillageTutorial(TD data, VillageFragment view) {
	}

	/** Shows the step's village arrows once the step dialog is confirmed; nothing by default. */
	protected void showVillageStep(TD data, VillageFragment view) {
	}

	/** Global map hook; nothing by default. */
	protected void showOnMap(TD data, GlobalMapView mapView) {
	}

	/** Hook for every other screen; nothing by default. */
	protected void showForView(TD data, AbstractView<? extends Serializable, ? extends Controller> view) {
	}

	/** Dialog hook; nothing by default. */
	protected void onDialogStep(TD data, ConfigurableDialog dialog) {
	}

	/** Dismisses every arrow dialog this step has shown. */
	protected void dismissDialogs() {
		for (TutorialArrowDialog arrowDialog : arrowDialogs) {
			arrowDialog.dismiss();
		}
		arrowDialogs.clear();
	}
}
