/*
 * Container scroll callback for the training tutorial that reapplies the slider state as the
 * recruit screen scrolls. It holds the fragment and the slider weakly. When both are still
 * reachable, it passes the slider's current value, the stored position and the step to
 * TrainingTutorialHandler.applySliderState; otherwise it does nothing.
 */
package app.tutorial;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.mvc.view.barracks.RecruitUnitView;
import android.view.View;

import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;

public final class TrainingScrollListener implements CustomScrollView.OnScrollListener {
    public final TrainingTutorialHandler handler;
    public final WeakReference fragmentRef;
    public final WeakReference sliderRef;
    /**
     * Fixed at construction and passed through unchanged on every scroll.
     */
    public final int position;
    public final TrainingTutorialStep step;

    public TrainingScrollListener(TrainingTutorialHandler handler, WeakReference fragmentRef, WeakReference sliderRef, int position, TrainingTutorialStep step) {
        this.handler = handler;
        this.fragmentRef = fragmentRef;
        this.sliderRef = sliderRef;
        this.position = position;
        this.step = step;
    }

    @Override
    public final void onScrolled(View customScrollView) {
        WeakReference fragmentRef = this.fragmentRef;
        WeakReference sliderRef = this.sliderRef;
        RecruitUnitView fragment = (RecruitUnitView) fragmentRef.get();
        if (sliderRef.get() != null && fragment != null) {
            TrainingTutorialHandler.applySliderState(this.handler, ((CustomSlider) sliderRef.get()).getValue(), this.position, fragment, this.step);
        }
    }
}
