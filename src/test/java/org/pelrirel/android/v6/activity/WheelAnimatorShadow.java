package org.pelrirel.android.v6.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import org.pelrirel.android.v6.custom.view.wheeloffortune.RotaryWheelSelector;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's animator shadow (robolectric.properties names this one), but the wheel of fortune's turn keeps the
 * endless repeat that the program gives it, as on Android. Robolectric cuts an endless repeat to one, so that no
 * animator runs for ever; the wheel turns until its spin's answer stops it on the prize (SpinRepeatListener, from its
 * fourth turn), which one repeat never reaches. Its frames still come only as the main looper's clock goes.
 */
@Implements(ValueAnimator.class)
public class WheelAnimatorShadow extends ShadowValueAnimator {

    @RealObject
    private ValueAnimator animator;

    @Implementation
    @Override
    protected void setRepeatCount(int count) {
        super.setRepeatCount(count);
        if (animator instanceof ObjectAnimator && ((ObjectAnimator) animator).getTarget() instanceof RotaryWheelSelector) {
            ReflectionHelpers.setField(animator, "mRepeatCount", count);
        }
    }
}
