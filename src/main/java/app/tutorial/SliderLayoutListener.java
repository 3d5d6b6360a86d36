/*
 * Global layout listener that runs once for the training tutorial. On the next layout pass it
 * reads the recruit slider's current value, passes it to TrainingTutorialHandler.applySliderState
 * to set the hire button and arrow, then unregisters itself. Slider and view are held weakly; if
 * either has been collected it only unregisters, and only while the original observer is still
 * alive.
 */
package app.tutorial;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.mvc.view.barracks.RecruitUnitView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;
import viewtree.GlobalLayoutRegistrar;

public final class SliderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TrainingTutorialHandler owner;
    public final WeakReference sliderRef;
    public final WeakReference viewRef;
    /**
     * The slider value at which the hire button becomes enabled.
     */
    public final int maxValue;
    public final TrainingTutorialStep step;
    public final GlobalLayoutRegistrar observer;

    public SliderLayoutListener(TrainingTutorialHandler owner, WeakReference sliderRef, WeakReference viewRef, int maxValue, TrainingTutorialStep step, GlobalLayoutRegistrar observer) {
        this.owner = owner;
        this.sliderRef = sliderRef;
        this.viewRef = viewRef;
        this.maxValue = maxValue;
        this.step = step;
        this.observer = observer;
    }

    @Override
    public final void onGlobalLayout() {
        // Read before the branch because both paths need to know whether the original observer is
        // still alive.
        ViewTreeObserver obs = this.observer.viewTreeObserver;
        if (this.sliderRef.get() != null && this.viewRef.get() != null) {
            int current = ((CustomSlider) this.sliderRef.get()).getValue();
            TrainingTutorialHandler.applySliderState(this.owner, current, this.maxValue, (RecruitUnitView) this.viewRef.get(), this.step);
            GlobalLayoutRegistrar target = this.observer;
            if (!obs.isAlive()) {
                // the original observer is dead, so unregister through a fresh one
                RecruitUnitView fm = (RecruitUnitView) this.viewRef.get();
                target = new GlobalLayoutRegistrar(fm.viewRoot.getViewTreeObserver());
            }

            target.removeListener(this);
        } else if (obs.isAlive()) {
            this.observer.removeListener(this);
        }

    }
}
