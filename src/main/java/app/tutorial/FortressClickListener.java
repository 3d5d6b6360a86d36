package app.tutorial;

import android.view.View;

import app.commandcenter.deployment.DeploymentFragment;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;

/**
 * Clicking the fortress button passes 8 to setButtonAnimating, the same value showRewards uses. It
 * then shows the step's "fortress" text in a balloon.
 */
public final class FortressClickListener implements View.OnClickListener {
    public final DeploymentTutorialHandler handler;
    public final BuildTutorialStep step;
    public final DeploymentFragment fragment;

    public FortressClickListener(DeploymentTutorialHandler handler, BuildTutorialStep step, DeploymentFragment fragment) {
        this.handler = handler;
        this.step = step;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        DeploymentTutorialHandler tutorialHandler = this.handler; BuildTutorialStep step2 = this.step; DeploymentFragment fragment2 = this.fragment;
        TutorialStepAction.setButtonAnimating(tutorialHandler.button, 8);
        // If the "fortress" key is missing, the balloon receives null.
        tutorialHandler.showBalloon((String) step2.balloons.get("fortress"), fragment2);
    }
}
