package app.tutorial;

import java.lang.ref.WeakReference;

import app.map3.TrainingHintState;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;

/**
 * Both opening and closing the hint call observeLayout, so the deployment arrows are updated after
 * the next layout. The fragment is held only weakly.
 */
public final class DeploymentReadyCallback implements TrainingHintState.Callback {
    public final DeploymentTutorialHandler handler;
    public final WeakReference fragmentRef;
    public final BuildTutorialStep step;

    public DeploymentReadyCallback(DeploymentTutorialHandler handler, WeakReference fragmentRef, BuildTutorialStep step) {
        this.handler = handler;
        this.fragmentRef = fragmentRef;
        this.step = step;
    }

    @Override
    public final void onOpened() {
        DeploymentTutorialHandler.observeLayout(this.handler, this.fragmentRef, this.step);
    }

    @Override
    public final void onClosed() {
        DeploymentTutorialHandler.observeLayout(this.handler, this.fragmentRef, this.step);
    }
}
