/*
 * Reports whether the device runs Android 7.0 (API 24, Nougat) or newer.
 */
package org.pelrirel.android.v6.util;

import android.os.Build;

public final class AndroidVersion {

    public static boolean isNougatOrLater() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return true;
        } else {
            return false;
        }
    }
}
