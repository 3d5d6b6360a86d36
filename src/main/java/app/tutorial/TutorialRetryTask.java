/*
 * Dialog callback that restarts deployment layout observation for a build step. Both showing and
 * hiding a dialog pass the owner, weak view reference and step to
 * DeploymentTutorialHandler.observeDeploymentLayout.
 */
package app.tutorial;

import java.lang.ref.WeakReference;

import dialogs.DialogHandler;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;

public final class TutorialRetryTask implements DialogHandler.Callback {
    public final DeploymentTutorialHandler owner;
    public final WeakReference viewRef;
    public final BuildTutorialStep step;

    public TutorialRetryTask(DeploymentTutorialHandler owner, WeakReference viewRef, BuildTutorialStep step) {
        this.owner = owner;
        this.viewRef = viewRef;
        this.step = step;
    }

    @Override
    public final void onShow() {
        DeploymentTutorialHandler.observeDeploymentLayout(this.owner, this.viewRef, this.step);
    }

    @Override
    public final void onHide() {
        // This repeats the onShow call, so the result is the same whichever dialog event arrives.
        DeploymentTutorialHandler.observeDeploymentLayout(this.owner, this.viewRef, this.step);
    }
}
