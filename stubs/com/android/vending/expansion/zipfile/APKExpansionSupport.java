/*
 * Stand-in for the APK expansion zip library's APKExpansionSupport (not served by the registry).
 */
package com.android.vending.expansion.zipfile;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Opens expansion files as one ZipResourceFile.
 */
public class APKExpansionSupport {
    private APKExpansionSupport() {
    }

    /** The first path is the main file, later ones are patches over it; null when no path is given. */
    public static ZipResourceFile getResourceZipFile(String[] expansionFiles) throws IOException {
        ZipResourceFile apkExpansionFile = null;
        for (String expansionFilePath : expansionFiles) {
            if (apkExpansionFile == null) {
                apkExpansionFile = new ZipResourceFile(expansionFilePath);
            } else {
                apkExpansionFile.addPatchFile(expansionFilePath);
            }
        }
        return apkExpansionFile;
    }

    /**
     * The existing expansion files of this app in its OBB folder: main.<mainVersion>.<package>.obb,
     * then patch.<patchVersion>.<package>.obb (a version of 0 or less is not looked for).
     */
    public static String[] getAPKExpansionFiles(Context ctx, int mainVersion, int patchVersion) {
        ArrayList<String> files = new ArrayList<>();
        File obbDir = ctx.getObbDir();
        if (obbDir != null && obbDir.exists()) {
            String packageName = ctx.getPackageName();
            if (mainVersion > 0) {
                File main = new File(obbDir, "main." + mainVersion + "." + packageName + ".obb");
                if (main.isFile()) {
                    files.add(main.getPath());
                }
            }
            if (patchVersion > 0) {
                File patch = new File(obbDir, "patch." + patchVersion + "." + packageName + ".obb");
                if (patch.isFile()) {
                    files.add(patch.getPath());
                }
            }
        }
        return files.toArray(new String[0]);
    }

    /** The app's main and patch expansion files as one ZipResourceFile; null when there is none. */
    public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion) throws IOException {
        return getResourceZipFile(getAPKExpansionFiles(ctx, mainVersion, patchVersion));
    }
}
