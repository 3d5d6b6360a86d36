/*
 * Returns true when PackageManager returns info for the named package and false when it throws
 * NameNotFoundException.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageChecker {

    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
