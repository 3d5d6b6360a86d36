/*
 * Tutorial step handler named "university" that works on research steps. Construct-button targets
 * come from the research step's target list; the village side sends both applyStep and
 * onBuildingStep to showUniversityStep, and showStep wires the army screen's button once and moves
 * its list on every call.
 */
package app.tutorial;

import android.view.View;
import android.widget.ImageButton;

import app.arrows.TouchTarget;
import app.build2.ArmyScreenFragment;
import build.BuildScreenFragment;
import village.VillageFragment;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class UniversityTutorialHandler extends TutorialStepBase {

    @Override
    public final TouchTarget[] findTargets(VillageBuildingTutorialStep step, BuildScreenFragment screen) {
        // The cast requires a ResearchTutorialStep; any other step type throws ClassCastException.
        return findConstructButtons(((ResearchTutorialStep) step).getTargets(), screen);
    }

    @Override
    public final boolean hasTarget(VillageBuildingTutorialStep step) {
        // Ignores the step and returns the inherited targetReady flag.
        return targetReady;
    }

    @Override
    public final String getName() {
        return "university";
    }

    @Override
    public final void applyStep(VillageFragment view, TutorialData step) {
        showUniversityStep((ResearchTutorialStep) step, view);
    }

    @Override
    public final void showStep(TutorialData step, AbstractView screen) {
        ResearchTutorialStep hospitalStep = (ResearchTutorialStep) step;
        super.showStep(hospitalStep, screen);
        if (screen instanceof ArmyScreenFragment) {
            BuildScreenFragment fragment = (ArmyScreenFragment) screen;
            onStepAttached(hospitalStep, fragment);
            // arrowShown limits the click wiring and the visibility change to the first army
            // screen this handler sees.
            if (!arrowShown) {
                ImageButton button = TutorialAction.findQmarkButton(fragment);
                button.setOnClickListener(new ConstructClickListener(this, hospitalStep, fragment));
                TutorialAction.setQmarkVisibility(button, View.VISIBLE);
                arrowShown = true;
            }
            // Runs on every matching showStep, selecting list position 2 even after the button has
            // been wired.
            fragment.listView.setSelection(2);
        }
    }

    @Override
    public final void onBuildingStep(VillageBuildingTutorialStep step, VillageFragment view) {
        showUniversityStep((ResearchTutorialStep) step, view);
    }
}
