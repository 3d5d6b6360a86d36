/*
 * Routes a version-2 tutorial step to the action registered for its step name, then shows advice
 * text, shows rewards or dispatches the step against the given view. One shared instance is made
 * lazily by getInstance. currentKey records the step name of the last tutorial whose action was
 * found.
 */
package elvevik;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackGeneralView;
import app.mvc.view.TabHostFragment;
import app.tutorial.TutorialStepAction;

import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import org.pelrirel.android.v6.tutorial2.TutorialRegistry;

public final class TutorialManager {

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    public static TutorialManager instance;

    /**
     * Set as soon as an action is found, so it changes even when a later view check returns
     * without showing anything.
     */
    public String currentKey;

    public static TutorialManager getInstance() {
        if (instance == null) {
            instance = new TutorialManager();
        }

        return instance;
    }

    public <TD extends TutorialData> void showTutorial(final TD tutorialData, final AbstractView<? extends Serializable, ? extends Presenter> view) {
        // Null data, or any tutorial version other than 2, shows nothing.
        if (tutorialData == null || 2 != tutorialData.tutorialVersion) {
            return;
        }

        final String key = tutorialData.stepName;
        // Steps with no registered action are ignored and leave currentKey unchanged.
        TutorialStepAction action = TutorialRegistry.findStepAction(key);

        if (action != null) {
            currentKey = key;

            // TabHostFragment views are skipped
            if (view instanceof TabHostFragment)
                return;

            // A non-null advice string takes precedence, so arrows, rewards and dispatch are
            // handled only when advice is null.
            String adviceText = tutorialData.advice;
            if (adviceText != null) {

                // Advice text is never shown over AttackGeneralView.
                if (view instanceof AttackGeneralView) {
                    return;
                } else {
                    TutorialStepAction.showAdviceDialog(adviceText, view);
                }

            } else {
                // Arrows are cleared before both the reward branch and the dispatch branch.
                action.dismissArrows();

                // State 2 (reward not yet taken) shows rewards and does not dispatch the step.
                if (2 == tutorialData.state) {
                    action.showRewards(tutorialData, view);
                    return;
                }

                action.dispatchStep(tutorialData, view);
            }

        }
    }

}
