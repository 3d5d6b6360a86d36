/*
 * Stand-in for the APK expansion downloader library's Helpers (not served by the registry): names and
 * places of expansion (OBB) files.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Expansion file names and locations.
 */
public class Helpers {
    private Helpers() {
    }

    /** "main.VERSION.PACKAGE.obb" or "patch.VERSION.PACKAGE.obb". */
    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    /** The folder expansion files are kept in: Android/obb/PACKAGE on external storage. */
    public static String getSaveFilePath(Context c) {
        File root = Environment.getExternalStorageDirectory();
        return root.toString() + File.separator + "Android" + File.separator + "obb" + File.separator + c.getPackageName();
    }

    /** The full path of an expansion file of that name. */
    public static String generateSaveFileName(Context c, String fileName) {
        return getSaveFilePath(c) + File.separator + fileName;
    }

    /**
     * True when the expansion file exists with the given size; a file of another size is deleted when
     * deleteFileOnMismatch is set.
     */
    public static boolean doesFileExist(Context c, String fileName, long fileSize, boolean deleteFileOnMismatch) {
        File file = new File(generateSaveFileName(c, fileName));
        if (file.exists()) {
            if (file.length() == fileSize) {
                return true;
            }
            if (deleteFileOnMismatch) {
                file.delete();
            }
        }
        return false;
    }
}
