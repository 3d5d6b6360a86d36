/*
 * Builds asset paths for a source directory by joining the directory and each entry name with a
 * slash. Entries come from fixed name arrays in SoundService for four sound directories, and from
 * the Android AssetManager for any other directory. It also maps an expansion type number to a
 * name.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

import org.pelrirel.android.v6.sound.SoundService;

public class AssetUtil {

	private static final String TAG = "AssetUtil";

	private static final String ITEM_NAME_FORMAT = "%s/%s";
	
	private AssetUtil() {
	}

	/**
	 * Returns null rather than an empty array when listing throws IOException, after logging a
	 * warning. Example: sourceDir "sound/music/peace" with an entry "a.ogg" gives
	 * "sound/music/peace/a.ogg".
	 */
	public static String[] listSourceDirFiles(Context ctx, String sourceDir) {
		String[] entries;
		String[] resultArray = null;
		try {
			entries = getEntries(ctx, sourceDir);
			resultArray = new String[entries.length];

			for (int i = 0; i < entries.length; i++) {
				String entry = String.format(ITEM_NAME_FORMAT, sourceDir,
						entries[i]);
				resultArray[i] = entry;
			}

		} catch (IOException e) {
			Log.w(TAG, "Could not read files from " + sourceDir);
		}
		return resultArray;
	}

	private static String[] getEntries(Context ctx, String sourceDir)
			throws IOException {
		String[] entries;
		// Known sound directories come from SoundService's fixed name arrays instead of
		// AssetManager.list; sound/ambient and sound/music/incoming have none and are listed.
		// Matching is exact, so "sound/effects/" with a trailing slash falls through to the asset
		// listing.
		if (sourceDir.equals("sound/effects")) {
			entries = SoundService.singleAmbientTracks;
		} else if (sourceDir.equals("sound/music/festival")) {
			entries = SoundService.festiveMusic;
		} else if (sourceDir.equals("sound/music/peace")) {
			entries = SoundService.ambientMusic;
		} else if (sourceDir.equals("sound/music/underAttack")) {
			entries = SoundService.battleMusic;
		} else {
			AssetManager am = ctx.getAssets();
			entries = am.list(sourceDir);
		}
		return entries;
	}
	
	/**
	 * Only the values 1 to 7 have names; 0, negatives and anything above 7 give null, so callers
	 * must check the result before using it.
	 */
	public static String getObbName(int expansionType) {
		String obbName;
		switch (expansionType) {
		case 1:
			obbName = "animation_view";
			break;
		case 2:
			obbName = "developments";
			break;
		case 3:
			obbName = "global_map";
			break;
		case 4:
			obbName = "people_faces";
			break;
		case 5:
			obbName = "quest";
			break;
		case 6:
			obbName = "units";
			break;
		case 7:
			obbName = "village";
			break;
		default:
			obbName = null;
			break;
		}
		return obbName;
	}
}
