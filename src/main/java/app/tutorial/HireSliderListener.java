/*
 * Reacts to one resource slider during the hire tutorial step. Each value change updates that
 * resource's done flag on the shared controller. Once all three resources match their targets, it
 * enables the hire button and opens the dispatcher. It then moves the highlight arrow.
 */
package app.tutorial;

import java.util.Map;

import app.ui.resources.ResourcesCurrentProvinceFragment;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.HireTutorialStep;

public final class HireSliderListener implements CustomSlider.ValueChangedListener {
    public final HireTutorialController owner;
    public final int resource;
    public final HireTutorialStep step;
    public final ResourcesCurrentProvinceFragment view;

    public HireSliderListener(HireTutorialController owner, int resource, HireTutorialStep step, ResourcesCurrentProvinceFragment view) {
        this.owner = owner;
        this.resource = resource;
        this.step = step;
        this.view = view;
    }

    @Override
    public final void onValueChanged(int value) {
        // Nothing happens, not even re-highlighting, while the controller is disabled.
        if (!owner.disabled) {

            Map<String, Integer> entries = step.getTargetCounts();
            // The resource index comes from the slider's SOURCE_KEY tag, and only this slider's
            // flag is recomputed: with a lumber target of 5, value 5 sets lumberDone and a later
            // value 4 clears it again.
            switch (resource) {
                case 0:
                    owner.lumberDone = value == entries.get("lumber").intValue();
                    break;
                case 1:
                    owner.ironDone = value == entries.get("ironMine").intValue();
                    break;
                case 2:
                    owner.quarryDone = value == entries.get("quary").intValue();
                    break;
            }

            boolean allDone = owner.lumberDone && owner.ironDone && owner.quarryDone;

            IOButton hireButton = view.hireButton;
            if (allDone) {
                hireButton.setEnabled(true);
                view.openDispatcher();
            } else {
                hireButton.setEnabled(false);
            }

            owner.highlightHireTarget(step, view);
        }
    }
}
