package app.tutorial;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.custom.widget.KeyboardPaddingAdjuster;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;

/**
 * The keyboard showing (and onClosed, for the closing) reattaches the slider layout listener with
 * the same references, position and step. Weak references keep this callback from holding the fragment or
 * slider alive.
 */
public final class TrainingReadyCallback implements KeyboardPaddingAdjuster.KeyboardVisibilityListener {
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
    public final void onKeyboardVisible() {
        TrainingTutorialStep trainingTutorialStep = this.step; int position = this.position; WeakReference weakReference = this.sliderRef; TrainingTutorialHandler.attachSliderLayoutListener(this.handler, this.fragmentRef, weakReference, position, trainingTutorialStep);
    }

    public final void onClosed() {
        TrainingTutorialStep trainingTutorialStep = this.step; int position = this.position; TrainingTutorialHandler.attachSliderLayoutListener(this.handler, this.fragmentRef, this.sliderRef, position, trainingTutorialStep);
    }
}
