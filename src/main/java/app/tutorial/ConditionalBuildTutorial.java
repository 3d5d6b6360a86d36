/*
 * A build tutorial that cannot be skipped. It applies its build-screen step only when the screen
 * shows category 4; for any other category, applyStep does nothing. Its step name stays null.
 */
package app.tutorial;

import build.BuildScreenFragment2;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;

public final class ConditionalBuildTutorial extends BuildTutorial {

    @Override
    public final boolean isSkippable() {
        return false;
    }

    @Override
    public final void applyStep(VillageBuildingTutorialStep vilagebtutorialstep,
                                BuildScreenFragment2 buildscreenfragment2) {
        BuildTutorialStep build = (BuildTutorialStep) vilagebtutorialstep;
        if (4 == buildscreenfragment2.getCategoryId()) {
            super.applyStep(build, buildscreenfragment2);
        }
    }
}
