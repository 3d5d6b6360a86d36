/*
 * Global-layout callback that observeLayout registers to redraw the deployment tutorial's arrow
 * after the deployment screen lays out again. From the screen's army type, direction and the
 * handler's arrowShown and moveButtonActive flags, it picks the slider arrow, the move-button
 * arrow or the saved first-row arrow. It then unregisters itself, so it normally acts on a single
 * layout pass.
 */
package app.tutorial;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import app.commandcenter.deployment.DeploymentFragment;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import viewtree.GlobalLayoutRegistrar;

public final class DeploymentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DeploymentTutorialHandler handler;
    /**
     * Weak, so a pending callback does not keep a closed fragment alive; once the fragment is
     * collected, onGlobalLayout only cleans up.
     */
    public final WeakReference fragmentRef;
    public final BuildTutorialStep step;
    /**
     * Wraps the observer this listener was added to. That observer can stop being alive, which is
     * checked through viewTreeObserver.isAlive().
     */
    public final GlobalLayoutRegistrar observer;

    public DeploymentLayoutListener(DeploymentTutorialHandler handler, WeakReference fragmentRef, BuildTutorialStep step, GlobalLayoutRegistrar observer) {
        this.handler = handler;
        this.fragmentRef = fragmentRef;
        this.step = step;
        this.observer = observer;
    }

    @Override
    public final void onGlobalLayout() {
        GlobalLayoutRegistrar observer = this.observer;
        ViewTreeObserver observer2 = observer.viewTreeObserver;
        WeakReference fragmentRef = this.fragmentRef;
        DeploymentFragment fragment = ((DeploymentFragment) fragmentRef.get());
        // With the fragment gone, removal happens only through a live observer; a dead observer
        // leaves no view root to reach, so the method just returns.
        if (fragment == null) {
            if (observer2.isAlive()) {
                observer.removeListener(this);
            }
            return;
        }

        DeploymentTutorialHandler tutorialHandler = this.handler;
        // Once clearStep has set dismissed2, nothing more is drawn and the listener removes
        // itself.
        if (tutorialHandler.dismissed2) {
            if (observer2.isAlive()) {
                observer.removeListener(this);
            } else {
                new GlobalLayoutRegistrar(fragment.viewRoot.getViewTreeObserver()).removeListener(this);
            }
            return;
        }

        String armyType = fragment.armyType;
        if (armyType != null) {
            // First case: army type "s1" in any letter case, direction 1, and the row arrow not
            // up. The handler adopts this fragment and draws the move-button arrow if
            // moveButtonActive is set, otherwise the slider arrow at dialog index 2.
            if (armyType.equalsIgnoreCase("s1") && fragment.direction == 1 && !tutorialHandler.arrowShown) {
                tutorialHandler.dismissArrows();
                tutorialHandler.fragment = fragment;
                tutorialHandler.arrowShown = false;
                if (tutorialHandler.moveButtonActive) {
                    View rootView = fragment.getView();
                    // showMoveButton does nothing itself when getView() returns null.
                    tutorialHandler.showMoveButton(rootView);
                } else {
                    View rootView = fragment.getView();
                    if (rootView != null) {
                        CustomSlider slider = rootView.findViewById(R.id.deployment_slider);
                        tutorialHandler.showArrowDialog(TutorialStepAction.buildSliderArrow(rootView, slider), 2, tutorialHandler.fragment, tutorialHandler.step);
                    }
                }
            } else if (tutorialHandler.arrowShown && fragment.direction == 1) {
                tutorialHandler.dismissArrows();
                tutorialHandler.arrowShown = true;
                tutorialHandler.showArrowDialog(tutorialHandler.arrowHighlight, 1, fragment, this.step);
            }
        }

        // the stored observer may be dead; then the view root's current one is used
        GlobalLayoutRegistrar observer3;
        if (!observer2.isAlive()) {
            observer3 = new GlobalLayoutRegistrar(((DeploymentFragment) fragmentRef.get()).viewRoot.getViewTreeObserver());
        } else {
            observer3 = observer;
        }

        // A null armyType skips both cases but still reaches this removal, so the listener never
        // fires twice; another redraw needs a new observeLayout call.
        observer3.removeListener(this);
    }
}
