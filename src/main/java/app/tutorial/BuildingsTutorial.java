/*
 * A build tutorial that can be skipped and reports the step name "buildings". Its build-screen
 * handling runs only for category 3, where it wires the tutorial button once. It keeps a reference
 * to the build screen so that dismiss2 can send that screen back to the dispatcher. The static
 * tutorialShown flag is set once a village view sees a finished build. After that, showRewards
 * shows rewards instead of running the step again.
 */
package app.tutorial;

import android.widget.ImageButton;

import build.BuildScreenBase;
import build.BuildScreenFragment2;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class BuildingsTutorial extends BuildTutorial {
    /**
     * Static and volatile, so the flag is shared by every instance and its writes are visible
     * across threads. Nothing here resets it.
     */
    public static volatile boolean tutorialShown;

    /**
     * Set by applyStep. dismiss2 relies on applyStep having run first.
     */
    public BuildScreenBase buildQueueView;

    @Override
    public final boolean isSkippable() {
        return true;
    }

    @Override
    public final String getStepName() {
        return "buildings";
    }

    @Override
    public final void updateVillageView(VillageView villageview, Integer[] ainteger,
                                        VillageBuildingTutorialStep vilagebtutorialstep) {
        BuildTutorialStep build =
                (BuildTutorialStep) vilagebtutorialstep;
        // When the step's building is 12 and the first arrow is also 12, the arrow is moved to
        // village item 0. The array is changed in place, so an array passed in, such as the step's
        // villageArrows, keeps the new value.
        if (build.getBuildingId() == 12 && ainteger[0] == 12) {
            ainteger[0] = 0;
        }
        super.updateVillageView(villageview, ainteger, build);
    }

    @Override
    public final void showRewards(TutorialData tutorialdata, AbstractView view) {
        BuildTutorialStep buildtutorialstep =
                (BuildTutorialStep) tutorialdata;
        if (tutorialShown) {
            super.showRewards(buildtutorialstep, view);
            return;
        } else {
            onViewReady(buildtutorialstep, view);
            return;
        }
    }

    @Override
    public final void dispatchStep(TutorialData tutorialdata, AbstractView view) {
        BuildTutorialStep buildtutorialstep =
                (BuildTutorialStep) tutorialdata;
        onViewReady(buildtutorialstep, view);
    }

    @Override
    public final void applyStep(VillageBuildingTutorialStep vilagebtutorialstep,
                                BuildScreenFragment2 buildscreenfragment2) {
        BuildTutorialStep build = (BuildTutorialStep) vilagebtutorialstep;
        buildQueueView = (BuildScreenBase) buildscreenfragment2;
        if (3 == buildscreenfragment2.getCategoryId()) {
            super.applyStep(build, buildscreenfragment2);
            // buttonAdded is inherited. It stops the click listener and animation from being set
            // up again on later calls.
            if (!buttonAdded) {
                ImageButton imagebutton = TutorialStepAction.findTutorialButton(buildscreenfragment2);
                imagebutton.setOnClickListener(new ResearchButtonClickListener(this, build, buildscreenfragment2));
                TutorialStepAction.setButtonAnimating(imagebutton, 0);
                buttonAdded = true;
            }
        }
        // Runs for every category, not only category 3.
        buildscreenfragment2.itemsList.setSelection(5);
    }

    @Override
    public final void dismiss2() {
        super.dismiss2();
        buildQueueView.returnToDispatcher();
    }

    @Override
    public final void onViewReady(BuildTutorialStep buildtutorialstep,
                                  AbstractView abstractview) {
        super.onViewReady(buildtutorialstep, abstractview);
        if (abstractview instanceof VillageView && buildtutorialstep.buildFinished) {
            tutorialShown = true;
            if (tutorialShown) {
                // Rewards go through the superclass's showRewards, not this class's override.
                super.showRewards(buildtutorialstep, abstractview);
                return;
            }
            onViewReady(buildtutorialstep, abstractview);
            return;
        }
    }
}
