/*
 * Click handler that replays the current tutorial step on the village screen. It looks up the step
 * registered under the tutorial data's step name and passes that data and the fragment to the
 * step's showVillage.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.view.View;

import org.pelrirel.android.v6.tutorial.TutorialManager;
import org.pelrirel.android.v6.tutorial2.TutorialRegistry;
import org.pelrirel.android.v6.tutorial2.TutorialStepAction;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;

final class VillageFragment$12 implements View.OnClickListener
{
    final VillageFragment fragment;
    
    VillageFragment$12(final VillageFragment fragment) {
        this.fragment = fragment;
    }
    
    public final void onClick(final View view) {
        // The returned instance is unused, because isSupportedVersion is called statically.
        TutorialManager.getInstance();
        final TutorialData tutorialData = fragment.tutorialData;
        // Nothing happens when the fragment has no tutorial data or TutorialManager reports the
        // data's version as unsupported.
        if (tutorialData != null && TutorialManager.isSupportedVersion(tutorialData)) {
            final TutorialStepAction step = TutorialRegistry.getStep(tutorialData.stepName);
            // Nothing happens either when no step is registered under the step name.
            if (step != null) {
                step.showVillage(tutorialData, fragment, true);
            }
        }
    }
}
