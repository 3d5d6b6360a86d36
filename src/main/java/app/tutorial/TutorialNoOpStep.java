/*
 * Tutorial step whose village-screen action is just to cancel the screen's controller.
 */
package app.tutorial;

import village.VillageFragment;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;

public final class TutorialNoOpStep extends TutorialAction<TutorialData> {

	@Override
	public final void applyStep(VillageFragment screen, TutorialData d) {
		screen.cancelController();
	}
}
