/*
 * Points the 3D village screen at tutorial targets. Both display entry points end in
 * showBuildingStep, which passes the step's villageArrows to updateVillageView. updateVillageView
 * finds the 3D child fragment and asks it to draw arrows over the given ids. Subclasses can
 * override the id list or the update itself.
 */
package app.tutorial;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.village.IOVillageView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public abstract class BaseVillageBuildingTutorial<TD extends VillageBuildingTutorialStep>
        extends TutorialStepAction<TD> {

    public void updateVillageView(VillageView villageview, Integer[] ainteger,
                                  TD vilagebtutorialstep) {
        // Skips quietly when the village view or its view hierarchy is gone, so a step arriving
        // before layout or after teardown draws nothing.
        if (villageview != null && villageview.getView() != null) {
            IOVillageView iovillageview = (IOVillageView) villageview.
                    getChildFragmentManager().
                    findFragmentById(R.id.village_main_view_3d);
            iovillageview.showTutorialArrows(ainteger);
        }
    }

    @Override
    public void showStep(TD tdata,
                         VillageView villageview) {
        showBuildingStep(tdata, villageview);
    }

    @Override
    public void showVillageStep(TD vilagebtutorialstep,
                                VillageView villageview, boolean force) {
        super.showVillageStep(vilagebtutorialstep, villageview, force);
        // stepAllowed is inherited state and is read after the superclass has handled the step.
        if (stepAllowed) {
            showBuildingStep(vilagebtutorialstep, villageview);
        }
    }

    public void showBuildingStep(TD vilagebtutorialstep,
                                 VillageView villageview) {
        Integer ainteger[] = vilagebtutorialstep.villageArrows;
        updateVillageView(villageview, ainteger, vilagebtutorialstep);
    }
}
