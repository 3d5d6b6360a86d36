/*
 * Wraps a deferred call to HireTutorialHandler.updateHireState so it can be posted to a Handler.
 * The layout and focus listeners post it with a 300 ms delay so that the arrows are recomputed
 * after that pause.
 */
package app.tutorial;

import org.pelrirel.android.v6.mvc.entity.tutorial.steps.HireTutorialStep;
import app.ui.resources.ResourcesCurrentProvinceFragment;

public final class DelayedHireAction implements Runnable {
    public final HireTutorialHandler owner;
    public final HireTutorialStep step;
    public final ResourcesCurrentProvinceFragment view;

    public DelayedHireAction(HireTutorialHandler owner, HireTutorialStep step, ResourcesCurrentProvinceFragment view) {
        this.owner = owner;
        this.step = step;
        this.view = view;
    }

    @Override
    public final void run() {
        this.owner.updateHireState(this.step, this.view);
    }
}
