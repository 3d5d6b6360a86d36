/*
 * Holds the menu handler, village fragment and step data that MenuTutorialHandler.applyStep
 * assigns to the fragment's callback field before posting its delayed task.
 */
package app.tutorial;

import village.VillageFragment;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;

public final class TutorialStepCallback implements VillageFragment.ActionListener {
    public final MenuTutorialHandler handler;
    public final VillageFragment view;
    public final TutorialData data;

    public TutorialStepCallback(MenuTutorialHandler handler, VillageFragment view, TutorialData data) {
        this.handler = handler;
        this.view = view;
        this.data = data;
    }
}
