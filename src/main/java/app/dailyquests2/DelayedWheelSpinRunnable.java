package app.dailyquests2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.pelrirel.android.v6.custom.view.wheeloffortune.RotaryWheelSelector;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;

/**
 * Runs a spin of the wheel at index 0 with the flag set, and when the spin animation ends applies
 * the entity's reward to the wheel view. It is a Runnable, so it can be posted to run after a
 * delay.
 */
public final class DelayedWheelSpinRunnable implements Runnable {
    public final SpinListener.Spinner host;

    public DelayedWheelSpinRunnable(SpinListener.Spinner spinner) {
        this.host = spinner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.host.spin(0, true, new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                SpinListener spinListener = DelayedWheelSpinRunnable.this.host.spinListener;
                // The reward is checked on the entity from getEntity but read from getEntityCopy;
                // the layout is disabled first, so no layout change happens while the reward is
                // shown.
                if(((WheelOfFortuneEntity) SpinListener.getEntity(spinListener)).hasReward()) {
                    spinListener.disableLayout();
                    spinListener.wheelView.setReward(((WheelOfFortuneEntity) SpinListener.getEntityCopy(spinListener)).getReward());
                    RotaryWheelSelector rotaryWheelSelector = spinListener.wheelView.selector;
                    // The selector may be null, so it is refreshed only when present.
                    if(rotaryWheelSelector != null) {
                        rotaryWheelSelector.refresh();
                    }
                }
            }
        });
    }
}
