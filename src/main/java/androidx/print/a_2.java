/*
 * The game's helper class that the shrunk build placed in this library package under this name. A colour matrix
 * of a given saturation.
 */
package androidx.print;

import android.graphics.ColorMatrix;

/**
 * Static colour-matrix helper.
 */
public final class a_2 {
    private a_2() {
    }

    /** A matrix with the given saturation (1 leaves colours as they are, 0 makes them grey). */
    public static ColorMatrix b(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }
}
