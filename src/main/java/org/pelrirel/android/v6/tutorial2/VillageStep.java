/*
 * Village-only tutorial step that, when shown on the village screen, triggers that screen's
 * controller action.
 */
package org.pelrirel.android.v6.tutorial2;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

public final class VillageStep extends TutorialStepAction<TutorialData> {

	@Override
	protected void showVillageStep(TutorialData data, VillageFragment view) {
		view.triggerControllerAction();
	}
}
