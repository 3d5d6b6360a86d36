package org.pelrirel.android.v6.custom.view.wheeloffortune;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends a spin once the wheel has stopped on the reward: the wheel takes touches again and the
 * reward's sector is shown off.
 */
public final class SpinEndListener extends AnimatorListenerAdapter {
    public final SpinRepeatListener spinListener;

    public SpinEndListener(SpinRepeatListener spinListener) {
        this.spinListener = spinListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        RotaryWheelSelector selector = spinListener.selector;
        selector.spinning = false;
        selector.animateReward();
    }
}
