/*
 * Tracks the parameters of a scroll or fling animation: startScroll sets up a vertical scroll of
 * fixed duration, while fling derives a duration and a travel distance from the release velocity
 * and clamps the end point. Both record the start time from the animation clock, clear finished
 * and set mode, 0 for a scroll and 1 for a fling. A class initializer fills a 101-entry spline
 * table and fixes the constants that getSplineValue uses.
 */
package org.pelrirel.android.v6.custom.widget;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public final class FlingScroller {

    private final float physicalDensity;

    private float currentVelocity;

    /**
     * Starts true from the constructor, so a fling made before any other start skips the velocity
     * carry-over.
     */
    boolean finished;

    int mode;

    int startX;

    int startY;

    int currX, currY;

    private boolean flywheel;

    int minX, maxX;

    int minY, maxY;

    Interpolator interpolator;

    int duration;

    long startTime;

    float durationReciprocal;

    float distance;

    private float deceleration;

    static final float[] SPLINE_TABLE = new float[101];

    private static float DECEL_EXPONENT = (float) (Math.log(0.75) / Math.log(0.9));

    private static float INFLEXION_VELOCITY = 800.0F;

    private static float INFLEXION = 0.4F;

    private static float ONE_MINUS_INFLEXION = 1 - INFLEXION;

    private static float TENSION;

    private static float splineNormalization;

    float currentOffset;

    int finalX;

    int finalY;

    public FlingScroller(Context context, Interpolator i) {
        this(context, i, true);
    }

    public FlingScroller(Context context, Interpolator i, boolean flywheel) {
        this.finished = true;
        this.interpolator = i;
        float density = context.getResources().getDisplayMetrics().density;
        // Pixels per inch, as the display density times 160; with the system scroll friction it
        // sets the deceleration used when a running fling is extended.
        this.physicalDensity = 160.0f * density;
        this.deceleration = 386.0878F * this.physicalDensity * ViewConfiguration.getScrollFriction();
        this.flywheel = flywheel;
    }

    /**
     * Piecewise curve: below a scaled input of 1 it is x_ - (1 - e^-x_), above it an exponential
     * approach. At x_ = 1 the first branch gives e^-1, which matches the second branch's first
     * constant, so the pieces join.
     */
    static float getSplineValue(float x) {
        float x_ = FlingScroller.TENSION * x;

        float val;
        if (x_ < 1) {
            val = x_ - (1 - (float) Math.exp(-x_));
        } else {
            val = 0.36787945F + 0.63212055F * (1 - (float) Math.exp(1 - x_));
        }

        return val * splineNormalization;
    }

    static {
        // x_min is not reset between entries, so each bisection starts from the previous solution,
        // which relies on alpha growing with i.
        float x_min = 0;
        for (int i = 0; i <= 100; i++) {
            float alpha = (float) i / 100f;

            float x_max = 1;
            float x ;
            float coef;
            // bisection search for the x whose curve value matches alpha
            while (true) {
                x = x_min + (x_max - x_min) / 2;
                coef = 3 * x * (1 - x);
                float tx = coef * ((1 - x) * INFLEXION + x * ONE_MINUS_INFLEXION) + x * x * x;
                if (Math.abs(tx - alpha) < 1e-5) {
                    break;
                }

                if (tx > alpha) {
                    x_max = x;
                } else {
                    x_min = x;
                }
            }
            // The stored value uses the plain weight 3x(1-x) instead of the inflexion blend that
            // the search matched.
            float d = coef + x * x * x;

            SPLINE_TABLE[i] = d;
        }

        // Forces the last entry to exactly 1 instead of the bisection's approximation.
        SPLINE_TABLE[100] = 1f;

        TENSION = 8;

        // getSplineValue multiplies by splineNormalization, which is 0 until set, so it must be 1,
        // with TENSION already set, while the curve value at 1 is measured; afterwards
        // getSplineValue(1) returns 1.
        splineNormalization = 1;

        splineNormalization = 1f / getSplineValue(1f);
    }

    public final void startScroll(int sx, int sy, int dx, int dy, int duration) {
        this.mode = 0;
        this.finished = false;
        this.duration = duration;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        // The scroll always starts at the origin and uses only dy and duration, so finalX is 0 and
        // finalY and distance equal dy; a duration of 0 makes durationReciprocal infinite.
        this.startX = 0x0;
        this.startY = 0x0;
        this.finalX = 0x0 + 0x0;
        this.finalY = 0x0 + dy;
        this.currentOffset = 0.0f;
        this.distance = dy;
        this.durationReciprocal = 1.0f / (float) this.duration;
    }
    
    public final void fling(int sx, int sy, int vx, int vy, int minX, int maxX, int minY, int maxY) {
        if (this.flywheel && !this.finished) {
            // carry over the remaining velocity of a still running fling
            float oldVelocity = this.currentVelocity - this.deceleration
                    * (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime)
                            / 2000.0f;
            // Direction of the running fling; if start and end coincide, hypot is 0, the
            // components become NaN and the sign test below fails, so nothing is carried over.
            float dx = this.finalX - this.startX;
            float dy = this.finalY - this.startY;
            float hypot = (float) Math.sqrt(dx * dx + dy * dy);
            float ndx = dx / hypot;
            float ndy = dy / hypot;
            float oldVelocityX = ndx * oldVelocity;
            float oldVelocityY = ndy * oldVelocity;
            // Carries over only when the old horizontal component is zero and the old vertical
            // component has the same sign as vy; the sum then replaces vy.
            if (Math.signum(0.0f) == Math.signum(oldVelocityX) && Math.signum(vy) == Math.signum(oldVelocityY)) {
                vx = (int) (0.0f + oldVelocityX);
                vy = (int) (vy + oldVelocityY);
            }
        }
        this.mode = 1;
        this.finished = false;
        float velocity = (float) Math.sqrt(vx * vx + vy * vy);
        this.currentVelocity = velocity;
        // Example: velocity 2000 gives l = ln(0.4 * 2000 / 800) = 0, so duration is 1000 ms and
        // totalDistance 800. A velocity of 0 gives l = -infinity, making both 0.
        double l = Math.log(INFLEXION * velocity / INFLEXION_VELOCITY);
        this.duration = (int) (1000.0 * Math.exp(l / (DECEL_EXPONENT - 1.0)));
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX  = 0x0;
        this.startY = sy;
        // With zero velocity both coefficients are 1, but totalDistance is then 0, so the end
        // point is (0, sy).
        float coeffX = velocity == 0 ? 1 : vx / velocity;
        float coeffY = velocity == 0 ? 1 : vy / velocity;
        int totalDistance = (int) (INFLEXION_VELOCITY * Math.exp(DECEL_EXPONENT / (DECEL_EXPONENT - 1.0) * l));
        // Both horizontal bounds are 0, so finalX always clamps to 0, while finalY may range from
        // 0 upward.
        this.minX  = 0x0;
        this.maxX  = 0x0;
        this.minY  = 0x0;
        this.maxY  = Integer.MAX_VALUE;
        this.finalX = Math.round(totalDistance * coeffX) + 0x0;
        this.finalX = Math.min(this.finalX, this.maxX);
        this.finalX = Math.max(this.finalX, this.minX);
        this.finalY = Math.round(totalDistance * coeffY) + sy;
        this.finalY = Math.min(this.finalY, this.maxY);
        this.finalY = Math.max(this.finalY, this.minY);
    }
}
