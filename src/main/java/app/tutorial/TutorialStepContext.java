/*
 * Holds a step action, its data and the village view together; showVillageStep creates one and
 * hands it to the step dialog as stepInfo.
 */
package app.tutorial;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class TutorialStepContext {
    public final TutorialData data;
    public final TutorialStepAction tutorial;
    public final VillageView view;

    public TutorialStepContext(TutorialStepAction tutorial, TutorialData data, VillageView view) {
        this.tutorial = tutorial;
        this.data = data;
        this.view = view;
    }
}
