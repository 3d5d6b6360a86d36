/*
 * Switches the wheel holder to tab 0 by calling selectTab(0, true, ...) with an animator listener.
 * When that animation ends, the listener starts a spin only if the model's canSpin allows it. It
 * then disables the layout, hands the model's reward to the wheel and calls spin(1) on the rotary
 * selector. Otherwise it re-enables the layout.
 */
package app.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.pelrirel.android.v6.custom.view.wheeloffortune.RotaryWheelSelector;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;

public final class WheelSpinStarter implements Runnable {

    public final WheelOfFortuneFragment.TabManager wheelHolder;

    public WheelSpinStarter(WheelOfFortuneFragment.TabManager wheelOfFortuneContainer) {
        this.wheelHolder = wheelOfFortuneContainer;
    }

    @Override
    public final void run() {
        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {

            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                WheelOfFortuneFragment.TabManager wheelHolder = WheelSpinStarter.this.wheelHolder;
                WheelOfFortuneFragment outer = wheelHolder.fragment;
                // The model decides whether a spin is allowed. If it is not, no spin happens and
                // the layout takes touches again.
                if (((WheelOfFortuneEntity) outer.model).canSpin()) {
                    // The layout is disabled before the spin starts, so touches are blocked while
                    // the wheel turns.
                    outer.disableLayout();
                    WheelOfFortuneFragment wheelOuter = wheelHolder.fragment;
                    // The reward is set before spin(1), so the wheel holds it when it starts
                    // turning.
                    wheelOuter.wheel.setReward(((WheelOfFortuneEntity) wheelOuter.model).getReward());
                    RotaryWheelSelector rotaryWheelSelector = wheelHolder.fragment.wheel.wheel;
                    // If the selector is null no spin starts, and the layout stays disabled.
                    if (rotaryWheelSelector != null) {
                        rotaryWheelSelector.spin(1);
                    }
                } else {
                    outer.enableLayout();
                }
            }
        };
        wheelHolder.selectTab(0, true, listener);
    }
}
