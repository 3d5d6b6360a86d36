/*
 * Keeps expansion zip archives open in static fields and returns either a per-module localised
 * archive or the main expansion archive, alongside small geometry, bitmap, config and clock
 * helpers. getZipFile returns the already-open main archive without locking when no localised
 * lookup is needed; otherwise it locks on the ZipResourceFile class and calls getLocalisedZipFile.
 * That method maps a module name to one of six module fields, fills the field on first use through
 * findZipFile, and falls back to the main archive, opening it lazily. clearCachedZipFiles takes
 * the same lock to drop the module archives but leaves the main archive open.
 */
package app.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.internal.play_billing.SharedBitmapPool;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.BitmapLoader;

public final class ZipResourceCache implements com.google.gson.internal.ObjectConstructor, time.Clock {
    /**
     * Volatile because getZipFile reads this field outside the lock on its fast path; the module
     * fields below are set in getLocalisedZipFile and cleared in clearCachedZipFiles.
     */
    public static volatile com.android.vending.expansion.zipfile.ZipResourceFile mainZipFile;
    public static com.android.vending.expansion.zipfile.ZipResourceFile villageZipFile;
    public static com.android.vending.expansion.zipfile.ZipResourceFile meldeNorZipFile;
    public static com.android.vending.expansion.zipfile.ZipResourceFile globalMapZipFile;
    public static com.android.vending.expansion.zipfile.ZipResourceFile unitsZipFile;
    public static com.android.vending.expansion.zipfile.ZipResourceFile questsZipFile;
    public static com.android.vending.expansion.zipfile.ZipResourceFile developmentsZipFile;

    public static void clearCachedZipFiles() {
        // Uses the same class lock as getZipFile, so a lookup in progress there cannot interleave
        // with the reset; mainZipFile is deliberately left as is.
        synchronized (com.android.vending.expansion.zipfile.ZipResourceFile.class) {
            villageZipFile = null;
            meldeNorZipFile = null;
            globalMapZipFile = null;
            unitsZipFile = null;
            questsZipFile = null;
            developmentsZipFile = null;
        }
        // Runs after the lock is released, so the resolver's path cache is cleared outside the
        // archive lock.
        org.pelrirel.android.v6.images.ResourceResolver.clearPathCache();
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.hypot(dx, dy);
    }

    /**
     * Returns the largest distance from (x, y) to the four corners of a width-by-height rectangle
     * at the origin; for (10, 0) in 100 by 50 the corners give about 10, 90, 102.96 and 50.99, so
     * bottomRight (about 102.96) wins, and ties fall to a later corner with the same value.
     */
    public static float maxCornerDistance(float x, float y, float width, float height) {
        float topLeft = distance(x, y, 0.0f, 0.0f);
        float topRight = distance(x, y, width, 0.0f);
        float bottomRight = distance(x, y, width, height);
        float bottomLeft = distance(x, y, 0.0f, height);
        if (topLeft > topRight && topLeft > bottomRight && topLeft > bottomLeft) {
            return topLeft;
        }
        if (topRight > bottomRight && topRight > bottomLeft) {
            return topRight;
        }
        if (bottomRight > bottomLeft) {
            return bottomRight;
        }
        return bottomLeft;
    }

    @Override
    public Object construct() {
        return new LinkedHashMap<>();
    }

    public static Bitmap loadBitmap(String fileName) {
        return BitmapLoader.loadBitmapByName(PelriRelV6App.instance, fileName, 0);
    }

    public static com.android.vending.expansion.zipfile.ZipResourceFile getZipFile(PelriRelV6App app, String module) {
        // Localised module archives are only used for app types 101 and 102.
        boolean shouldCheckLocalisedRezFile;
        if ((PelriRelV6App.getRealmType() == 101) || (PelriRelV6App.getRealmType() == 102)) {
            shouldCheckLocalisedRezFile = true;
        } else {
            shouldCheckLocalisedRezFile = false;
        }

        // Fast path with no locking: an open main archive is returned when the realm type uses no
        // localised archives or no module was asked for.
        if (ZipResourceCache.mainZipFile != null) {
            if (!(shouldCheckLocalisedRezFile)) {
                return ZipResourceCache.mainZipFile;
            }
            if (module == null) {
                return ZipResourceCache.mainZipFile;
            }
        }

        // Reached when the main archive is still null or a localised module lookup is needed, so
        // every call enters the lock until the main archive has been opened.
        synchronized (com.android.vending.expansion.zipfile.ZipResourceFile.class) {
            return getLocalisedZipFile(app, module);
        }
    }

    public static com.android.vending.expansion.zipfile.ZipResourceFile getLocalisedZipFile(Context context, String module) {
        // A null module or a realm type outside the localised pair skips the switch and goes
        // straight to the main archive.
        if (module != null) {
            boolean usesLocalisedArchives = (PelriRelV6App.getRealmType() == 101) || (PelriRelV6App.getRealmType() == 102);
            if (usesLocalisedArchives) {
                Log.d("kor1", "trying to get LOCALISED zip file for module: ".concat(module));
                switch (module) {
                    // This module searches for files prefixed "people_faces" rather than the
                    // module name; each other case passes the module name itself as the prefix.
                    case "great_people":
                        if (ZipResourceCache.meldeNorZipFile == null) {
                            ZipResourceCache.meldeNorZipFile = findZipFile(context, "people_faces");
                        }
                        if (ZipResourceCache.meldeNorZipFile != null) {
                            Log.d("kor1", "returning LOCALISED zip file for module GREAT_PEOPLE");
                            return ZipResourceCache.meldeNorZipFile;
                        }
                        // When findZipFile finds nothing the field stays null, so the directory is
                        // rescanned on the next call; this case and unknown module names both fall
                        // through to the main archive.
                        break;
                    case "village":
                        if (ZipResourceCache.villageZipFile == null) {
                            ZipResourceCache.villageZipFile = findZipFile(context, module);
                        }
                        if (ZipResourceCache.villageZipFile != null) {
                            Log.d("kor1", "returning LOCALISED zip file for module VILLAGE");
                            return ZipResourceCache.villageZipFile;
                        }
                        break;
                    case "global_map":
                        if (ZipResourceCache.globalMapZipFile == null) {
                            ZipResourceCache.globalMapZipFile = findZipFile(context, module);
                        }
                        if (ZipResourceCache.globalMapZipFile != null) {
                            Log.d("kor1", "returning LOCALISED zip file for module GLOBAL_MAP");
                            return ZipResourceCache.globalMapZipFile;
                        }
                        break;
                    case "units":
                        if (ZipResourceCache.unitsZipFile == null) {
                            ZipResourceCache.unitsZipFile = findZipFile(context, module);
                        }
                        if (ZipResourceCache.unitsZipFile != null) {
                            Log.d("kor1", "returning LOCALISED zip file for module UNITS");
                            return ZipResourceCache.unitsZipFile;
                        }
                        break;
                    case "quest":
                        if (ZipResourceCache.questsZipFile == null) {
                            ZipResourceCache.questsZipFile = findZipFile(context, module);
                        }
                        if (ZipResourceCache.questsZipFile != null) {
                            Log.d("kor1", "returning LOCALISED zip file for module QUESTS");
                            return ZipResourceCache.questsZipFile;
                        }
                        break;
                    case "developments":
                        if (ZipResourceCache.developmentsZipFile == null) {
                            ZipResourceCache.developmentsZipFile = findZipFile(context, module);
                        }
                        if (ZipResourceCache.developmentsZipFile != null) {
                            Log.d("kor1", "returning LOCALISED zip file for module DEVELOPMENTS");
                            return ZipResourceCache.developmentsZipFile;
                        }
                        break;
                }
            }
        }

        // Opened lazily; on IOException the trace is printed, the field stays null, null is
        // returned, and the next call tries again.
        if (ZipResourceCache.mainZipFile == null) {
            Log.d("kor1", "creating MAIN zip file");
            try {
                // APKExpansionSupport takes the main and patch versions here; the patch version is
                // 0.
                ZipResourceCache.mainZipFile = com.android.vending.expansion.zipfile.APKExpansionSupport.getAPKExpansionZipFile(
                        context, ObbUtils.obbVersion, 0
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.d("kor1", "getting MAIN zip file");
        return ZipResourceCache.mainZipFile;
    }

    public static com.android.vending.expansion.zipfile.ZipResourceFile findZipFile(Context context, String module) {
        String prefix = ObbUtils.getFilesPrefix(context);
        // File.listFiles returns null when the prefix is not a readable directory, which makes the
        // method return null.
        File[] listFiles = new File(prefix).listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                String absolutePath = file.getAbsolutePath();
                String name = file.getName();

                int currentType = PelriRelV6App.getRealmType();
                // A file matches when its name starts with the module and contains the realm
                // type's decimal digits anywhere, so "units" with realm 101 matches
                // "units_101.zip" and also "units_1010.zip"; the first match in listing order,
                // which File.listFiles does not define, is returned.
                if (name.startsWith(module)) {
                    if (name.contains(String.valueOf(currentType))) {
                        String[] obbPaths = new String[]{absolutePath};
                        try {
                            return com.android.vending.expansion.zipfile.APKExpansionSupport.getResourceZipFile(obbPaths);
                        } catch (IOException e) {
                            // A file that fails to open is skipped and the scan continues with the
                            // next one.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }

    public static String getSimpleClassName(Object object) {
        // A null argument yields the text "null" instead of throwing.
        if (object == null) {
            return "null";
        }
        return object.getClass().getSimpleName();
    }

    public static boolean isBitmapCached(String fileName) {
        // Looks the bitmap up in the shared pool by file name; this only tests for a pooled entry
        // and does not load anything.
        Bitmap bitmap = (Bitmap) SharedBitmapPool.get().get(fileName);
        return bitmap != null;
    }

    public static float lerp(float from, float to, float fraction) {
        // Not clamped: fraction 0 gives from and 1 gives to, 0.25 from 10 to 20 gives 12.5, and
        // fractions outside 0 to 1 extrapolate.
        return ((1.0f - fraction) * from) + (fraction * to);
    }

    public static HashMap buildDefaultConfig(HashMap hashMap) {
        // A new map is built, so the caller's map is left unchanged.
        HashMap map = new HashMap();

        Boolean bool = Boolean.FALSE;
        map.put("enableLogging", bool);
        map.put("notificationChannelId", "");

        Integer num = 0;
        map.put("notificationSoundId", num);
        map.put("notificationIcon", num);
        map.put("notificationLargeIcon", num);

        map.put("manualLifecycleTracking", bool);

        map.put("enableInAppNotification", Boolean.TRUE);

        // Add all custom config values
        map.putAll(hashMap);

        return map;
    }

    // Maps an index 0..5 to the value 1..6; any other index maps to 1.
    public static int mapIndexToValue(int index) {
        int[] values = {1, 2, 3, 4, 5, 6};
        for (int i = 0; i < 6; i++) {
            int value = values[i];
            if (value == 0) {
                throw null;
            }
            if (value - 1 == index) {
                return value;
            }
        }
        return 1;
    }

    @Override
    public long elapsedRealtime() {
        // Monotonic time since boot that keeps counting in deep sleep, so wall-clock changes do
        // not affect it.
        return SystemClock.elapsedRealtime();
    }
}
