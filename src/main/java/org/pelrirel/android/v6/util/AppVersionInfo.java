/*
 * Reads this app's version code, version name and package name, caching each in a static field
 * after the first successful lookup so later calls skip it, and checks whether another package is
 * installed. The build check works from the cached version code.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppVersionInfo {

    private static Integer versionCode = null;
    private static String packageName =null;
    
    /**
     * If the lookup fails the cache stays null, so the next call tries again.
     */
    public static int getVersionCode(Context context) {
        if (versionCode == null) {
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }
    
    private static String versionName = null;  

    public static String getVersionName(Context context) {
        if (versionName == null) {
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }  

    private static int expectedBuildSuffix = 0;

    /**
     * Compares the last three decimal digits of the version code with expectedBuildSuffix: for a
     * code of 12034, 12034 % 1000 = 34, which is not 0, so the result is true.
     */
    public static boolean hasNonDefaultBuild(Context context) {
        int currentVersionCode = getVersionCode(context);
        int currentBuild = currentVersionCode % 1000;
        return currentBuild != expectedBuildSuffix;
    }
    
    public static String getPackageName(Context context) {
        if (packageName == null) {
            packageName = context.getApplicationContext().getPackageName();
        }
        return packageName;
    }
    /**
     * The argument is used as a package name, and a NameNotFoundException is read as not
     * installed.
     */
    public static boolean isAppInstalled(Context context, String uri) {
    	PackageManager pm = context.getPackageManager();
    	boolean app_installed = false;
    	try {
    	   pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
    	   app_installed = true;
    	}
    	catch (PackageManager.NameNotFoundException e) {
    	   app_installed = false;
    	}
    	return app_installed ;
    }
    
}
