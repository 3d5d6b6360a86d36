/*
 * Finds which density folder of an expansion archive holds a named image and returns the full path
 * with that folder's density. It tries folders from a starting index upward, then from just below
 * the instance's preferred index downward. Hits go into a static map shared by every instance, so
 * later lookups skip the archive.
 */
package app.bitmap;

import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import com.google.android.gms.internal.play_billing.RealmArchiveEspionageHelpers;

import app.factory.ControllerFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.LanguageUtils;

public final class DpiImageResolver {
	/**
	 * Keyed by image name alone, so the same name under another path pattern returns whichever
	 * pair was cached first.
	 */
	public static HashMap<String, Pair<String, Integer>> pathCache;
	public static final SparseArray<String> DPI_FOLDERS = new SparseArray<String>();

	static {
		DPI_FOLDERS.put(120, "ldpi/");
		DPI_FOLDERS.put(160, "mdpi/");
		DPI_FOLDERS.put(213, "tvdpi/");
		DPI_FOLDERS.put(240, "hdpi/");
		DPI_FOLDERS.put(320, "xhdpi/");
		DPI_FOLDERS.put(480, "xxhdpi/");
		DPI_FOLDERS.put(640, "xxxhdpi/");
	}

	public int dpiIndex;
	public SparseArray<String> folders;

	/**
	 * path is a pattern formatted with the folder and the image name. p_forward says whether the
	 * next index to try lies above or below p_index.
	 */
	public final Pair findPath(String path, int p_index, String image, boolean p_forward) {
		if (pathCache == null) {
			pathCache = new HashMap<String, Pair<String, Integer>>();
		}
		Pair<String, Integer> pair = pathCache.get(image);
		if (pair != null) {
			return pair;
		}
		InputStream bitmap = null;
		if (p_index >= 0) {
			if (p_index <= folders.size()) {
				// With four folders and dpiIndex 1, the order is 1, 2, 3; index 4 then restarts at
				// 0 going down, and index -1 ends in the failure log.
				if (p_index == folders.size()) {
					// Ran past the highest density, search downwards from below the preferred one
					int dpiIndex = this.dpiIndex - 1;
					return findPath(path, dpiIndex, image, false);
				}
				String folder = folders.valueAt(p_index);
				int dpi = folders.keyAt(p_index);
				String fullPath = LanguageUtils.formatText(path, folder, image);
				String[] split = fullPath.split(File.separator);
				String assetFolder = split[0];
				if (pathCache == null) {
					pathCache = new HashMap<String, Pair<String, Integer>>();
				}
				pair = pathCache.get(image);
				if (pair == null) {
					try {
						// The stream is opened only to prove the entry exists and is closed at
						// once. A null stream or an IOException moves on to the next folder.
						bitmap = RealmArchiveEspionageHelpers.expansionArchive(PelriRelV6App.instance, assetFolder).b(fullPath);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (bitmap != null) {
						try {
							bitmap.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						pair = Pair.create(fullPath, dpi);
						if (pathCache == null) {
							pathCache = new HashMap<String, Pair<String, Integer>>();
						}
						pathCache.put(image, pair);
					}
				}
				if (pair != null) {
					return pair;
				}
				if (p_forward) {
					return findPath(path, p_index + 1, image, true);
				} else {
					return findPath(path, p_index - 1, image, false);
				}
			}
		}
		// The log shows the pattern with a placeholder in place of the folder.
		String fileName = LanguageUtils.formatText(path, "'dpi-folder'/", image);
		String tag = ControllerFactory.simpleNameOf(this);
		String message = "Failed to gather image from: " + fileName;
		Log.e(tag, message);
		return null;
	}
}
