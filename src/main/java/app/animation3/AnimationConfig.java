/*
 * Plain mutable holder for an animation's duration, interpolator, and start and end values.
 */
package app.animation3;

import android.view.animation.DecelerateInterpolator;

public final class AnimationConfig {
    public long duration;
    public DecelerateInterpolator interpolator;
    public float endValue;
    public float startValue;
}
