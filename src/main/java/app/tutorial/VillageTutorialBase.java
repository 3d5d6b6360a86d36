/*
 * Shows a step's tutorial arrows on the village screen's 3D view, pointing at the step's building
 * ids. applyStep, applyVillageStep, showStepArrows and showVillageArrows form a chain that
 * subclasses override at different levels.
 */
package app.tutorial;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.village.IOVillageView;
import village.VillageFragment;

public abstract class VillageTutorialBase<TD extends VillageBuildingTutorialStep> extends TutorialAction<TD> {
	@Override
	public void applyStep(VillageFragment villageScreen, TutorialData d) {
		// The data is cast unchecked to the step type this class handles.
		TD step = (TD) d;
		applyVillageStep(step, villageScreen);
	}

	public void applyVillageStep(TD step, VillageFragment villageScreen) {
		showStepArrows(step, villageScreen);
	}

	@Override
	public void showStepOnFragment(TD cd, VillageFragment fragment, boolean replay) {
		super.showStepOnFragment(cd, fragment, replay);
		// Arrows are added only once the base class has marked the step as shown.
		if (stepShown) {
			showStepArrows(cd, fragment);
		}
	}

	public void showStepArrows(TD cd, VillageFragment fragment) {
		showVillageArrows(fragment, cd.getBuildingIds(), cd);
	}

	public void showVillageArrows(VillageFragment f, Integer[] ids, TD cd) {
		// A missing fragment or one whose view is not created yet is skipped without error, so
		// calls made too early show nothing.
		boolean villageReady = f != null && f.getView() != null;
		if (villageReady) {
			// The child fragment at this id must be an IOVillageView, or the cast fails.
			IOVillageView village = (IOVillageView) f.getChildFragmentManager().findFragmentById(R.id.village_main_view_3d);
			village.showTutorialArrows(ids);
		}
	}
}
