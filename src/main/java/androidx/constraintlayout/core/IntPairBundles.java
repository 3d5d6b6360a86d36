/*
 * The game's helper class that the shrunk build placed in this library package. Builds a bundle
 * of two int entries.
 */
package androidx.constraintlayout.core;

import android.os.Bundle;

/**
 * Static bundle helper.
 */
public final class IntPairBundles {
    private IntPairBundles() {
    }

    /** A bundle with firstValue under firstKey and secondValue under secondKey. */
    public static Bundle of(int firstValue, int secondValue, String firstKey, String secondKey) {
        Bundle bundle = new Bundle();
        bundle.putInt(firstKey, firstValue);
        bundle.putInt(secondKey, secondValue);
        return bundle;
    }
}
