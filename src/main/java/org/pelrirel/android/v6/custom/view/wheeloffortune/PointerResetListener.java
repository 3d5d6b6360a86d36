/*
 * Sets the pointer's rotation back to zero when the animation it listens to ends, finding the
 * pointer through the selector of the given spin listener.
 */
package org.pelrirel.android.v6.custom.view.wheeloffortune;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Puts the pointer back upright when its swing during the final slowdown ends.
 */
public final class PointerResetListener extends AnimatorListenerAdapter {
    public final SpinRepeatListener spinListener;

    public PointerResetListener(SpinRepeatListener spinListener) {
        this.spinListener = spinListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        RotaryWheelSelector selector = spinListener.selector;
        // Skips the reset when the selector has no pointer reference or the reference no longer
        // holds a view.
        if (selector.pointerRef != null && selector.pointerRef.get() != null) {
            selector.pointerRef.get().setRotation(0.0f);
        }
    }
}
