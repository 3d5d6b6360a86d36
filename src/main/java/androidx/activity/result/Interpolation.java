/*
 * The game's helper class that the shrunk build placed in this library package. The blend used
 * by the flash-animation timeline.
 */
package androidx.activity.result;

/**
 * Static arithmetic helper.
 */
public final class Interpolation {
    private Interpolation() {
    }

    /** (value - base) * weight + offset: moves offset towards value by the weight. */
    public static float blend(float value, float base, float weight, float offset) {
        return (value - base) * weight + offset;
    }
}
