/*
 * Tutorial step handler for village building research steps: construct-button targets come from
 * the step's target list, and showStep attaches the step only when the screen is an
 * ArchitectureScreen, with no button wiring.
 */
package app.tutorial;

import app.arrows.TouchTarget;
import app.build2.ArchitectureScreen;
import build.BuildScreenFragment;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class VillageBuildingTutorialHandler extends TutorialStepBase {

    @Override
    public final TouchTarget[] findTargets(VillageBuildingTutorialStep step, BuildScreenFragment screen) {
        return findConstructButtons(((ResearchTutorialStep) step).getTargets(), screen);
    }

    @Override
    public final boolean hasTarget(VillageBuildingTutorialStep step) {
        // Returns the inherited targetReady flag whatever step is passed.
        return targetReady;
    }

    @Override
    public final String getName() {
        // This handler reports no name, so callers get null rather than a string.
        return null;
    }

    @Override
    public final void showStep(TutorialData step, AbstractView screen) {
        // Any step other than a ResearchTutorialStep fails this cast before super.showStep runs.
        ResearchTutorialStep hospitalStep = (ResearchTutorialStep) step;
        super.showStep(hospitalStep, screen);
        if (screen instanceof ArchitectureScreen) {
            ArchitectureScreen fragment = (ArchitectureScreen) screen;
            onStepAttached(hospitalStep, fragment);
        }
    }

}
