package app.tutorial;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.custom.widget.KeyboardPaddingAdjuster;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;

/**
 * The keyboard showing (and onClosed, for the closing) calls observeLayout, so the deployment
 * arrows are updated after the next layout. The fragment is held only weakly.
 */
public final class DeploymentReadyCallback implements KeyboardPaddingAdjuster.KeyboardVisibilityListener {
    public final DeploymentTutorialHandler handler;
    public final WeakReference fragmentRef;
    public final BuildTutorialStep step;

    public DeploymentReadyCallback(DeploymentTutorialHandler handler, WeakReference fragmentRef, BuildTutorialStep step) {
        this.handler = handler;
        this.fragmentRef = fragmentRef;
        this.step = step;
    }

    @Override
    public final void onKeyboardVisible() {
        DeploymentTutorialHandler.observeLayout(this.handler, this.fragmentRef, this.step);
    }

    public final void onClosed() {
        DeploymentTutorialHandler.observeLayout(this.handler, this.fragmentRef, this.step);
    }
}
