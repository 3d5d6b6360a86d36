/*
 * The game's helper class that the shrunk build placed in this library package. A colour matrix
 * of a given saturation.
 */
package androidx.print;

import android.graphics.ColorMatrix;

/**
 * Static colour-matrix helper.
 */
public final class ColorMatrices {
    private ColorMatrices() {
    }

    /** A matrix with the given saturation (1 leaves colours as they are, 0 makes them grey). */
    public static ColorMatrix withSaturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }
}
