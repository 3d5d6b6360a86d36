/*
 * Stand-in for the APK expansion zip library's APKExpansionSupport (not served by the registry).
 */
package com.android.vending.expansion.zipfile;

import java.io.IOException;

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
}
