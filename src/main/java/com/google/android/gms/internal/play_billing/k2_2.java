/*
 * The game's helper class that the shrunk build placed in this library package under this name. Holds the
 * size of a value in the varint wire encoding, which the size sums in androidx.concurrent.futures.ConcatAndColorHelpers/ConcatHelpers add up.
 */
package com.google.android.gms.internal.play_billing;

/**
 * Static encoding-size helper.
 */
public final class k2_2 {
    private k2_2() {
    }

    /** Bytes that the value takes as an unsigned varint: 1 below 128, up to 5 (every negative value takes 5). */
    public static int x(int value) {
        int size = 1;
        while ((value & ~0x7f) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
