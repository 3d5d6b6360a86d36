/*
 * Forwards each frame of a ValueAnimator to the bottom sheet behavior by passing the animated
 * float to setFraction on the behavior's v field.
 */
package bottomsheet;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import lifecycle.LifecycleCallback;

public final class SheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public SheetAnimationListener(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast fails.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        LifecycleCallback v = this.behavior.v;
        // v is read again on every frame; while it is null, the frame is dropped.
        if (v != null) {
            v.setFraction(floatValue);
        }
    }
}
