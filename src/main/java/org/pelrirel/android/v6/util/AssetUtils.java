package org.pelrirel.android.v6.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.pelrirel.android.v6.distribution.ObbHelper;
import org.pelrirel.android.v6.sound.SoundService;

/**
 * This class provides methods for reading 
 * content from APK's assets
 */
public final class AssetUtils {

    /**
     * Reads all files (<b>not recursively</b>) from assets directory 
     * <code>location</code> and returns their paths
     * 
     * @param ctx - context
     * @param location - intended directory
     * @return relative paths to all assets from specified directory, or null if they could not be read
     */
    public static String[] listAssets(Context ctx, String location) {
        try {
            String[] assetNames;
            // These four sound directories take their names from fixed SoundService lists instead
            // of the asset listing. The location must match exactly, with no trailing slash.
            if (location.equals("sound/effects")) {
                assetNames = SoundService.singleAmbientTracks;
            } else if (location.equals("sound/music/festival")) {
                assetNames = SoundService.festiveMusic;
            } else if (location.equals("sound/music/peace")) {
                assetNames = SoundService.ambientMusic;
            } else if (location.equals("sound/music/underAttack")) {
                assetNames = SoundService.battleMusic;
            } else
            assetNames = ctx.getAssets().list(location);
            String[] result = new String[assetNames.length];
            for (int i = 0; i < assetNames.length; i++) {
                // Names are prefixed with the directory, so "sound/music/peace" with "x.ogg" gives
                // "sound/music/peace/x.ogg".
                result[i] = String.format("%s/%s", location, assetNames[i]);
            }
            return result;
        } catch (IOException ieo) {
            Log.w("AssetUtil", "Could not read files from " + location);
            return null;
        }
    }

    /**
     * Returns true when the OBB directory holds a file named module.imagePackId.<anything>.obb.
     * For example, module "m" and id "2" match "m.2.main.obb". The '.' separators are plain text,
     * not patterns.
     */
    public static boolean hasExpansionFile(Context context, String module, String imagePackId) {
        String path = ObbHelper.getObbDirectory(context);
        File file = new File(path);
        file = file.getAbsoluteFile();
        String[] fileList = file.list();
        boolean hasExpansionFile = false;
        if (fileList == null) {
            return false;
        }
        for (String f : fileList) {
            if (f.startsWith(module + "." + imagePackId + ".") && f.endsWith(".obb")) {
                hasExpansionFile = true;
                break;
            }
        }
        return hasExpansionFile;
    }

}
