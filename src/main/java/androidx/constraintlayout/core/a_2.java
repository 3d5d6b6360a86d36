/*
 * The game's helper class that the shrunk build placed in this library package under this name. Builds a bundle
 * of two int entries.
 */
package androidx.constraintlayout.core;

import android.os.Bundle;

/**
 * Static bundle helper.
 */
public final class a_2 {
    private a_2() {
    }

    /** A bundle with firstValue under firstKey and secondValue under secondKey. */
    public static Bundle e(int firstValue, int secondValue, String firstKey, String secondKey) {
        Bundle bundle = new Bundle();
        bundle.putInt(firstKey, firstValue);
        bundle.putInt(secondKey, secondValue);
        return bundle;
    }
}
