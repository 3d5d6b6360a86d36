/*
 * Dialog callback that resumes recruit-button tracking for the training tutorial. Showing or
 * hiding a dialog both call TrainingTutorialController.observeRecruitLayout with the owner, weak
 * screen and slider references, target value and step captured at construction.
 */
package app.tutorial;

import java.lang.ref.WeakReference;

import dialogs.DialogHandler;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;

public final class TrainingRetryTask implements DialogHandler.Callback {
    public final TrainingTutorialController owner;
    public final WeakReference screenRef;
    public final WeakReference sliderRef;
    public final int value;
    public final TrainingTutorialStep step;

    public TrainingRetryTask(TrainingTutorialController owner, WeakReference screenRef, WeakReference sliderRef, int value, TrainingTutorialStep step) {
        this.owner = owner;
        this.screenRef = screenRef;
        this.sliderRef = sliderRef;
        this.value = value;
        this.step = step;
    }

    @Override
    public final void onShow() {
        // The weak references are passed on unchanged, so observeRecruitLayout must cope with a
        // screen or slider that has already been collected.
        TrainingTutorialController.observeRecruitLayout(this.owner, this.screenRef, this.sliderRef, this.value, this.step);
    }

    @Override
    public final void onHide() {
        TrainingTutorialController.observeRecruitLayout(this.owner, this.screenRef, this.sliderRef, this.value, this.step);
    }
}
