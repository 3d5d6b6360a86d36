/*
 * One-shot global layout listener for the training tutorial that updates the recruit button after
 * a layout pass and then unregisters itself. The slider and screen are held weakly. When both are
 * still present, the slider's current value and the target value go to
 * TrainingTutorialController.updateRecruitButton. Removal goes through the registrar captured at
 * registration or, if that observer is no longer alive, through a new registrar wrapping the
 * screen root's current observer.
 */
package app.tutorial;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import app.barracks.BarracksRecruitBaseFragment;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;
import viewtree.GlobalLayoutRegistrar;

public final class TrainingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TrainingTutorialController owner;
    public final WeakReference sliderRef;
    public final WeakReference screenRef;
    public final int value;
    public final TrainingTutorialStep step;
    public final GlobalLayoutRegistrar observer;

    public TrainingLayoutListener(TrainingTutorialController owner, WeakReference sliderRef, WeakReference screenRef, int value, TrainingTutorialStep step, GlobalLayoutRegistrar observer) {
        this.owner = owner;
        this.sliderRef = sliderRef;
        this.screenRef = screenRef;
        this.value = value;
        this.step = step;
        this.observer = observer;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.sliderRef.get() != null && this.screenRef.get() != null) {
            int sliderValue = ((CustomSlider) this.sliderRef.get()).getValue();
            TrainingTutorialController.updateRecruitButton(this.owner, sliderValue, this.value, (BarracksRecruitBaseFragment) this.screenRef.get(), this.step);
            // A ViewTreeObserver stops being alive once its view joins another tree, and removing
            // a listener from it would throw IllegalStateException, so the root's current observer
            // is used instead.
            if (!this.observer.viewTreeObserver.isAlive()) {
                GlobalLayoutRegistrar viewTreeObserverHelper = new GlobalLayoutRegistrar(((BarracksRecruitBaseFragment) this.screenRef.get()).viewRoot.getViewTreeObserver());
                viewTreeObserverHelper.removeListener(this);
                return;
            }
            this.observer.removeListener(this);
        } else if (this.observer.viewTreeObserver.isAlive()) {
            this.observer.removeListener(this);
        }
    }
}
