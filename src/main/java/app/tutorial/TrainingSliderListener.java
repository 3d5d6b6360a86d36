/*
 * Sends each new value of a recruit slider to TrainingTutorialHandler.applySliderState with the
 * position, fragment and step captured at construction. TrainingScrollListener uses the same
 * method on scrolls.
 */
package app.tutorial;

import org.pelrirel.android.v6.mvc.view.barracks.RecruitUnitView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;

public final class TrainingSliderListener implements CustomSlider.ValueChangedListener {
    public final TrainingTutorialHandler handler;
    public final int position;
    /**
     * A strong reference, unlike TrainingScrollListener's weak one, so this listener keeps the
     * fragment alive while the slider holds it.
     */
    public final RecruitUnitView fragment;
    public final TrainingTutorialStep step;

    public TrainingSliderListener(TrainingTutorialHandler handler, int position, RecruitUnitView fragment, TrainingTutorialStep step) {
        this.handler = handler;
        this.position = position;
        this.fragment = fragment;
        this.step = step;
    }

    @Override
    public final void onValueChanged(int newValue) {
        TrainingTutorialHandler.applySliderState(this.handler, newValue, this.position, this.fragment, this.step);
    }
}
