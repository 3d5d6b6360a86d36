package app.tutorial;

import java.lang.ref.WeakReference;

import app.map3.TrainingHintState;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;

/**
 * Opening or closing the training hint reattaches the slider layout listener with the same
 * references, position and step. Weak references keep this callback from holding the fragment or
 * slider alive.
 */
public final class TrainingReadyCallback implements TrainingHintState.Callback {
    public final TrainingTutorialHandler handler;
    public final WeakReference fragmentRef;
    public final WeakReference sliderRef;
    public final int position;
    public final TrainingTutorialStep step;

    public TrainingReadyCallback(TrainingTutorialHandler handler, WeakReference fragmentRef, WeakReference sliderRef, int position, TrainingTutorialStep step) {
        this.handler = handler;
        this.fragmentRef = fragmentRef;
        this.sliderRef = sliderRef;
        this.position = position;
        this.step = step;
    }

    @Override
    public final void onOpened() {
        TrainingTutorialStep trainingTutorialStep = this.step; int position = this.position; WeakReference weakReference = this.sliderRef; TrainingTutorialHandler.attachSliderLayoutListener(this.handler, this.fragmentRef, weakReference, position, trainingTutorialStep);
    }

    @Override
    public final void onClosed() {
        TrainingTutorialStep trainingTutorialStep = this.step; int position = this.position; TrainingTutorialHandler.attachSliderLayoutListener(this.handler, this.fragmentRef, this.sliderRef, position, trainingTutorialStep);
    }
}
