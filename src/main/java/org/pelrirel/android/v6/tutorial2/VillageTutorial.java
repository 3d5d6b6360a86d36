/*
 * Base for steps that point at village buildings. showVillageArrows reads the step's villageArrows
 * ids and passes them to the 3D village child fragment, and subclasses may override it to choose
 * other ids.
 */
package org.pelrirel.android.v6.tutorial2;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.village.IOVillageView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

public abstract class VillageTutorial<TD extends VillageBuildingTutorialStep> extends TutorialStepAction<TD> {

    public final void updateVillageArrows(TD data, VillageFragment view) {
        showVillageArrows(data, view);
    }

    protected void showVillageArrows(TD data, VillageFragment view) {
        Integer[] viewIds = data.villageArrows;
        showArrowsInVillage(view, viewIds);
    }

    /**
     * Does nothing when the fragment or its view is missing; otherwise the child fragment with id
     * village_main_view_3d must be an IOVillageView.
     */
    protected static void showArrowsInVillage(VillageFragment view, Integer[] viewIds) {
        if(view != null) {
            if(view.getView() != null) {
                IOVillageView villageView = (IOVillageView) view.getChildFragmentManager().findFragmentById(R.id.village_main_view_3d);
                villageView.showTutorialArrows(viewIds);
            }
        }
    }

    @Override
    public void showVillage(TD data, VillageFragment view, boolean showDialog) {
        super.showVillage(data, view, showDialog);
        // Arrows are drawn only after the base call returns, and only while stepDialogShown is
        // true.
        if(stepDialogShown) {
            showVillageArrows(data, view);
        }
    }
}
