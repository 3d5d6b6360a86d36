/*
 * Drives the pointer swing from a value animator: each frame advances a private progress by 0.016
 * and sets the pointer's rotation from RotaryWheelSelector.easedAngle, mirrored by the spin
 * listener's direction.
 */
package org.pelrirel.android.v6.custom.view.wheeloffortune;

import android.animation.ValueAnimator;

public final class PointerSwingListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpinRepeatListener spinListener;
    public float angle;

    public PointerSwingListener(SpinRepeatListener spinListener) {
        this.angle = 0.0F;
        this.spinListener = spinListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator pointerAnimator) {
        SpinRepeatListener listener = spinListener;
        // Frames in which the pointer view is gone are skipped, and progress does not advance
        // during them.
        if (listener.selector.pointerRef.get() != null) {
            RotaryWheelSelector selector = listener.selector;
            angle += 0.016F;
            selector.pointerRef.get().setRotation(-((float) listener.direction) * RotaryWheelSelector.easedAngle(selector, angle));
        }
    }
}
