/*
 * Hands out cached ZipResourceFile readers over the app's expansion archives. getZipFile returns
 * the shared main-archive reader. When the realm type is 101 or 102 and a module name is given, it
 * goes through loadZipFile instead. That method looks in the OBB directory for a per-module
 * archive and caches the reader in a module-specific static field. If no module archive is found,
 * or the module name is unknown, the main archive is built once from the main OBB file and reused.
 * clearCache drops the per-module readers but keeps the main one, then clears the resolver's path
 * cache.
 */
package org.pelrirel.android.v6.distribution;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.images.ResourceResolver;

public final class ExpansionZipCache {
    /**
     * Per-module readers, each filled on its first successful lookup and reset to null by
     * clearCache. A null field means no archive has been found yet, so a missing archive is
     * searched for again on every call.
     */
    private static ZipResourceFile villageZipFile;
    private static ZipResourceFile meldeNorZipFile;
    private static ZipResourceFile globalMapZipFile;
    private static ZipResourceFile unitsZipFile;
    private static ZipResourceFile questsZipFile;
    private static ZipResourceFile developmentsZipFile;
    /**
     * Volatile so that the unlocked null check in getZipFile sees a reader published by another
     * thread inside the lock. clearCache never resets this field.
     */
    private static volatile ZipResourceFile mainZipFile;

    /**
     * Fast path: once the main reader exists and the request is not a localised module lookup, it
     * is returned without locking. Example: realm 101 with moduleName "units" always takes the
     * locked path, even after caching, while any other realm type returns mainZipFile directly
     * once it is set.
     */
    public static ZipResourceFile getZipFile(Context context, String moduleName) {
        boolean isLocalisedVersion = false;
        if (PelriRelV6App.getRealmType() == 101 ||
                PelriRelV6App.getRealmType() == 102) {
            isLocalisedVersion = true;
        }
        if (mainZipFile == null || isLocalisedVersion && (moduleName != null)) {
            // Uses the ZipResourceFile class object as the monitor, the same one clearCache locks,
            // so loading and clearing of the cached fields never interleave.
            synchronized (ZipResourceFile.class) {
                return loadZipFile(context, moduleName);
            }
        } else {
            return mainZipFile;
        }
    }

    /**
     * Must run under the ZipResourceFile class lock. It recomputes the localised flag itself
     * rather than receiving it from getZipFile.
     */
    private static ZipResourceFile loadZipFile(Context context, String moduleName) {
        boolean isLocalisedVersion = false;
        if (PelriRelV6App.getRealmType() == 101 ||
                PelriRelV6App.getRealmType() == 102) {
            isLocalisedVersion = true;
        }
        if ((moduleName != null) && isLocalisedVersion) {
            Log.d("kor1", "trying to get LOCALISED zip file for module: " + moduleName);
            // A module name that matches no case falls out of the switch and gets the main
            // archive.
            switch (moduleName) {
                case "village":
                    if (villageZipFile == null) {
                        villageZipFile = loadLocalisedZipFile(context, moduleName);
                    }

                    if (villageZipFile != null) {
                        Log.d("kor1", "returning LOCALISED zip file for module VILLAGE");
                        return villageZipFile;
                    }
                    break;
                // The great_people module is looked up under the file prefix people_faces, not
                // under its own name.
                case "great_people":
                    if (meldeNorZipFile == null) {
                        meldeNorZipFile = loadLocalisedZipFile(context, "people_faces");
                    }

                    if (meldeNorZipFile != null) {
                        Log.d("kor1", "returning LOCALISED zip file for module GREAT_PEOPLE");
                        return meldeNorZipFile;
                    }
                    break;
                case "global_map":
                    if (globalMapZipFile == null) {
                        globalMapZipFile = loadLocalisedZipFile(context, moduleName);
                    }
                    if (globalMapZipFile != null) {
                        Log.d("kor1", "returning LOCALISED zip file for module GLOBAL_MAP");
                        return globalMapZipFile;
                    }
                    break;
                case "units":
                    if (unitsZipFile == null) {
                        unitsZipFile = loadLocalisedZipFile(context, moduleName);
                    }
                    if (unitsZipFile != null) {
                        Log.d("kor1", "returning LOCALISED zip file for module UNITS");
                        return unitsZipFile;
                    }
                    break;
                case "quest":
                    if (questsZipFile == null) {
                        questsZipFile = loadLocalisedZipFile(context, moduleName);
                    }
                    if (questsZipFile != null) {
                        Log.d("kor1", "returning LOCALISED zip file for module QUESTS");
                        return questsZipFile;
                    }
                    break;
                // The last case has no break, but it ends the switch anyway, so a missing
                // developments archive also falls back to the main one.
                case "developments":
                    if (developmentsZipFile == null) {
                        developmentsZipFile = loadLocalisedZipFile(context, moduleName);
                    }
                    if (developmentsZipFile != null) {
                        Log.d("kor1", "returning LOCALISED zip file for module DEVELOPMENTS");
                        return developmentsZipFile;
                    }
            }
        }

        // Built only once. If an IOException is thrown the field stays null, and the next
        // getZipFile call retries, because its fast path needs a non-null reader.
        if (mainZipFile == null) {
            Log.d("kor1", "creating MAIN zip file");
            try {
                int mFileVersion = ObbHelper.mainVersion;
                String mPackageName = context.getPackageName();
                // Build the full path to the app's expansion files
                Vector<String> xpansionFilePaths = new Vector<>();
                File root;
                String strPath;
                File expPath;
                String main;
                // Check for main file expansion first
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    root = Environment
                            .getExternalStorageDirectory();
                    strPath = root.toString()+"/Android/obb/"+mPackageName;
                    expPath = new File(strPath);
                    if(expPath.exists()) {
                        // Only the file main.<version>.<package>.obb is added. For the default
                        // build that name is main.20514000.<package>.obb.
                        if (mFileVersion > 0) {
                            String strMainPath = expPath + File.separator + "main." + mFileVersion + "." + mPackageName+ ".obb";
                            File main_ = new File(strMainPath);
                            if (main_.isFile()) {
                                main = strMainPath;
                                xpansionFilePaths.add(main);
                            }
                        }
                    }
                }
                // Calculate size of array based on how many actual files are
                // present
                String xpansionFiles[] = new String[xpansionFilePaths.size()];
                // If storage is not mounted or the file is absent, an empty path array is passed
                // to the library.
                xpansionFilePaths.toArray(xpansionFiles);
                mainZipFile = APKExpansionSupport.getResourceZipFile(xpansionFiles);
            } catch (IOException exc) {
                exc.printStackTrace();
            }
        }
        Log.d("kor1", "getting MAIN zip file");
        return mainZipFile;
    }

    /**
     * Scans the folder from ObbHelper.getObbDirectory for a file whose name starts with the prefix
     * and contains the decimal realm number anywhere. With realm 101 and prefix units, both
     * units.101.obb and units_2101.zip match. Which match is taken depends on listFiles order. A
     * match that throws IOException is skipped and the scan continues. Returns null if the folder
     * can't be listed, nothing matches, or every match fails.
     */
    private static ZipResourceFile loadLocalisedZipFile(Context context, String moduleName) {
        String directoryPath = ObbHelper.getObbDirectory(context);
        File directory = new File(directoryPath);
        File files[] = directory.listFiles();
        ZipResourceFile zipFileReader = null;
        // listFiles yields null when the path is missing or is not a directory.
        if (files == null) {
            return null;
        }
        for (File file : files) {
            String fileName = file.getName();
            int realm = PelriRelV6App.getRealmType();
            if (fileName.startsWith(moduleName) && fileName.contains(String.valueOf(realm))) {
                String path = file.getAbsolutePath();

                String[] pathArray = {path};
                try {
                    zipFileReader = APKExpansionSupport.getResourceZipFile(pathArray);
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return zipFileReader;
    }

    /**
     * Resets only the per-module readers; mainZipFile is kept. The path cache is cleared after the
     * lock is released.
     */
    public static void clearCache() {
        synchronized (ZipResourceFile.class) {
            villageZipFile = null;
            meldeNorZipFile = null;
            globalMapZipFile = null;
            unitsZipFile = null;
            questsZipFile = null;
            developmentsZipFile = null;
        }
        ResourceResolver.clearPathCache();
    }
}
