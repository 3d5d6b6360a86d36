/*
 * Stand-in for androidx.activity.result.c, a helper class that the shrunk build placed in this package (no
 * served artifact holds it): the blend used by the flash-animation timeline.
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
