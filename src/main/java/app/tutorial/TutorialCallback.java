/*
 * Tutorial dialog callback that holds the tutorial action, its step data and the village screen.
 */
package app.tutorial;

import village.VillageFragment;
import dialogs.TutorialDialog;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;

public final class TutorialCallback implements TutorialDialog.TutorialDialogCallback {
	public final TutorialAction owner;
	public final TutorialData data;
	public final VillageFragment view;

	public TutorialCallback(TutorialAction owner, TutorialData data, VillageFragment view) {
		this.owner = owner;
		this.data = data;
		this.view = view;
	}

}
