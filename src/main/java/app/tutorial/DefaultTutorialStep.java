/*
 * A fallback step action that shows a step by asking the village view to run its controller
 * action.
 */
package app.tutorial;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class DefaultTutorialStep extends TutorialStepAction<TutorialData> {

    @Override
    public final void showStep(TutorialData step, VillageView view) {
        view.triggerControllerAction();
    }
}
