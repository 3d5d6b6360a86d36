/*
 * The game's helper class that the shrunk build placed in this library package under this name. The blend used
 * by the flash-animation timeline.
 */
package androidx.activity.result;

/**
 * Static arithmetic helper.
 */
public final class c {
    private c() {
    }

    /** (value - base) * weight + offset: moves offset towards value by the weight. */
    public static float a(float value, float base, float weight, float offset) {
        return (value - base) * weight + offset;
    }
}
