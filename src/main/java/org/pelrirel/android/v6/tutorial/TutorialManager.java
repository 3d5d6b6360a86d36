/*
 * Single shared entry point that runs tutorial steps on screens and dialogs. Each call takes
 * TutorialData and drops it if it is null or its tutorialVersion is not 2. Otherwise the call
 * looks up the step action registered under the data's stepName in TutorialRegistry. If an action
 * is found, the manager records that name as currentStep and hands the data and the view or dialog
 * to it.
 */
package org.pelrirel.android.v6.tutorial;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.tutorial2.TutorialRegistry;
import org.pelrirel.android.v6.tutorial2.TutorialStepAction;

public final class TutorialManager
{
	public String currentStep;

	/**
	 * Created lazily on the first getInstance call and kept for the life of the process.
	 */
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

    /**
     * Unknown step names are ignored and leave currentStep unchanged.
     */
    public final <TD extends TutorialData> void runStep(TD data, AbstractView<? extends Serializable, ? extends Controller> view)
	{
		if (data == null || !isSupportedVersion(data))
		{
			return;
		}
        String stepName = data.stepName;
		TutorialStepAction<TD> action = TutorialRegistry.getStep(stepName);

		if (action != null)
		{
			// Only a step that was actually found and run becomes the current step.
			currentStep = stepName;
			action.show2(data, view);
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
	 * Only version code 2 passes; for example, data with tutorialVersion 1 or 3 makes runStep and
	 * onDialog return without doing anything.
	 */
	public static <TD extends TutorialData> boolean isSupportedVersion(TD data)
	{
        int versionCode = data.tutorialVersion;
		return 2 == versionCode;
	}
}
