/*
 * A lazily created singleton that routes tutorial data to the step action registered under
 * data.stepName, either for a screen view, for a dialog screen, or as a step dialog. Each entry
 * point returns without doing anything for null data or for data whose tutorialVersion is not 2.
 * currentStep is updated only when a registered action exists.
 */
package org.pelrirel.android.v6.tutorial;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.tutorial.TutorialStepDialog2;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.tutorial2.TutorialRegistry;
import org.pelrirel.android.v6.tutorial2.TutorialStepAction;

public final class TutorialManager
{
	/**
	 * Used both to look for an existing dialog and to show a new one, so at most one step dialog
	 * is added through this method at a time.
	 */
	private static final String TUTORIAL_STEP_DIALOG_TAG = "tutorial_step";

	/**
	 * The last step name for which an action was found; nothing here clears it.
	 */
	public String currentStep;

	private static TutorialManager instance;

	private TutorialManager()
	{

	}

	public static TutorialManager getInstance(){
		if (instance == null)
		{
			instance = new TutorialManager();
		}
		return instance;
	}

    public final <TD extends TutorialData> void runStep(TD data, AbstractView<? extends Serializable, ? extends Controller> view)
	{
		if (data == null || !isSupportedVersion(data))
		{
			return;
		}
        String stepName = data.stepName;
		// The registry result is typed to TD by inference; null means no step is registered, and
		// nothing happens.
		TutorialStepAction<TD> action = TutorialRegistry.getStep(stepName);

		if (action != null)
		{
			currentStep = stepName;
			action.show(data, view);
		}
	}

	/**
	 * The dialog form of runStep: the step registered under the data's name runs its dialog part
	 * on the dialog.
	 */
	public final <TD extends TutorialData> void onDialog(TD data, DialogScreen dialog)
	{
		if (data == null || !isSupportedVersion(data))
		{
			return;
		}
		TutorialStepAction<TD> action = TutorialRegistry.getStep(data.stepName);
		if (action != null)
		{
			currentStep = data.stepName;
			action.onScreenStep(data, dialog);
		}
	}

	/**
	 * Shows the step's dialog over the view (unless it shows already); its OK asks the server for
	 * the current step, whose answer refreshes the view.
	 */
	public final <TD extends TutorialData> void showStepDialog(TD data, final AbstractView<? extends Serializable, ? extends Controller> view)
	{
		// The view must be attached, because its fragment manager is queried before anything is
		// shown.
		if (data == null || !isSupportedVersion(data) || view.getFragmentManager().findFragmentByTag(TUTORIAL_STEP_DIALOG_TAG) != null)
		{
			return;
		}
		TutorialStepDialog2.newInstance(data.stepIndex, TutorialStepAction.getTutorialTitle(data, view), 0, data.description,
				data.summary, 0, new TutorialStepDialog2.OnTutorialStepOkListener() {
					@Override
					public void onOk() {
						view.triggerControllerAction();
					}
				}).show(view.getFragmentManager(), TUTORIAL_STEP_DIALOG_TAG);
	}

	public static <TD extends TutorialData> boolean isSupportedVersion(TD data)
	{
        int versionCode = data.tutorialVersion;
		// For example, tutorialVersion 1 or 3 returns false, and the callers then return early.
		return 2 == versionCode;
	}
}
