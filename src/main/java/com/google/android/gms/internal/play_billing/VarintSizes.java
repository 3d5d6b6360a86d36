/*
 * The game's helper class that the shrunk build placed in this library package. Holds the
 * size of a value in the varint wire encoding, which the size sums in androidx.concurrent.futures.ConcatAndColorHelpers/ConcatHelpers add up.
 */
package com.google.android.gms.internal.play_billing;

/**
 * Static encoding-size helper.
 */
public final class VarintSizes {
    private VarintSizes() {
    }

    /** Bytes that the value takes as an unsigned varint: 1 below 128, up to 5 (every negative value takes 5). */
    public static int unsignedVarintSize(int value) {
        int size = 1;
        while ((value & ~0x7f) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
