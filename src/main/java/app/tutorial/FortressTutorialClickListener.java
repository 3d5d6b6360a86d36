/*
 * On a tap, hides the presenter's moveButton through setQmarkVisibility and opens a balloon with
 * the step's "fortress" message on the deployment fragment.
 */
package app.tutorial;

import android.view.View;

import app.commandcenter.deployment.DeploymentFragment;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;

public final class FortressTutorialClickListener implements View.OnClickListener {
    public final DeploymentTutorialHandler presenter;
    public final BuildTutorialStep step;
    public final DeploymentFragment callback;

    public FortressTutorialClickListener(DeploymentTutorialHandler presenter, BuildTutorialStep step,
                                         DeploymentFragment callback) {
        this.presenter = presenter;
        this.step = step;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        TutorialAction.setQmarkVisibility(presenter.moveButton, View.GONE);
        // The message map value is cast to String, so a non-String entry throws
        // ClassCastException, and a missing key passes null to showBalloon.
        presenter.showBalloon((String) step.getMessages().get("fortress"), callback);
    }
}
