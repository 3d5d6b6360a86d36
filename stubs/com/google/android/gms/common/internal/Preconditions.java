/*
 * Stand-in for Google Play services' com.google.android.gms.common.internal.Preconditions (not served by the
 * registry): argument checks.
 */
package com.google.android.gms.common.internal;

import android.text.TextUtils;

/**
 * Argument checks that throw on a bad value.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /** The string itself; IllegalArgumentException with the message when it is null or empty. */
    public static String checkNotEmpty(String string, Object errorMessage) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }

    /** The reference itself; NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
