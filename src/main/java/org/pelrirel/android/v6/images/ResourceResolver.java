package org.pelrirel.android.v6.images;

import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.distribution.ExpansionZipCache;
import org.pelrirel.android.v6.util.ClassNameUtil;
import org.pelrirel.android.v6.util.LanguageUtils;

public final class ResourceResolver {

	// Base folders for the standard resolution densities
	private static SparseArray<String> densityFolders = new SparseArray<>();
	/**
	 * Index of the first folder at or above the device density. It is -1 when there are no
	 * folders; findImage then returns null unless the name is already in the path cache.
	 */
	int deviceIndex = -1;
	private SparseArray<String> supportedFolders = densityFolders; // initially used for all possible densityFolders

	/**
	 * Maps an image name to its path inside the expansion file and its folder density. It is keyed
	 * by name only, so one name found under different path patterns shares one entry. It is
	 * static, so every resolver shares it until clearPathCache.
	 */
	private static HashMap<String, Pair<String, Integer>> pathCache;

	static {
		densityFolders.put(120, "ldpi/");
		densityFolders.put(160, "mdpi/");
		densityFolders.put(213, "tvdpi/");
		densityFolders.put(240, "hdpi/");
		densityFolders.put(320, "xhdpi/");
		densityFolders.put(480, "xxhdpi/");
		densityFolders.put(640, "xxxhdpi/");
	}

	/**
	 * Constructor that accepts the supported density folders
	 * 
	 * @param deviceDensity
	 * @param supportedDensityFolders
	 *            The folders keyed by their density.
	 */
	private ResourceResolver(int deviceDensity, SparseArray<String> supportedDensityFolders) {
		this.supportedFolders = supportedDensityFolders;
		deviceIndex = findDeviceIndex(deviceDensity);
	}

	public ResourceResolver(int deviceDensity, int[] supportedDensities) {
		this(deviceDensity, createFolderMap(supportedDensities));
	}

	private static SparseArray<String> createFolderMap(int[] supportedDensities) {
		SparseArray<String> supportedDensityFolders;

		// A null or empty list means every known folder is searched. Densities without a known
		// folder are dropped; for example, {160, 200} keeps only mdpi/.
		if (supportedDensities == null || supportedDensities.length == 0) {
			supportedDensityFolders = densityFolders;
		} else {
			supportedDensityFolders = new SparseArray<>();

			for (int supportedDensity : supportedDensities) {
				String supportedFolder = densityFolders.get(supportedDensity);
				if (supportedFolder != null) {
					supportedDensityFolders.put(supportedDensity, supportedFolder);
				}
			}
		}
		return supportedDensityFolders;
	}

	/**
	 * Looks for the given imgName in the supported density folders, starting at
	 * startIndex and going up if ascendingLookUp == true, otherwise going down.
	 * When the highest folder has been checked, the search goes on downwards
	 * from the folder below the device's one.
	 * 
	 * @param innerPathPattern
	 *            The pattern used for creating the inner path of the image
	 * @param imgName
	 *            The image name to be looked for
	 * @param startIndex
	 *            The index in the supported folders from which we start
	 * @param ascendingLookUp
	 *            If true, checks the higher index folders, else checks the
	 *            lower index folders
	 * @return Pair containing the image path,density if search was successful,
	 *         or null if not found in any of the lookup folders
	 */
	final Pair<String, Integer> findImage(String innerPathPattern, String imgName, int startIndex, boolean ascendingLookUp) {
		// Example with folders 160, 240, 320, 480 and a 240 dpi device: deviceIndex is 1, so the
		// order tried is 240, 320, 480, then 160. After index 0 fails, startIndex becomes -1 and
		// null is returned.
		while (true) {
			Pair<String, Integer> imgPathDensity = getPathCache().get(imgName);

			if (imgPathDensity != null) {
				return imgPathDensity;
			} else if (startIndex < 0 || startIndex > supportedFolders.size()) {
				// no more folders to check upwards/downwards => image not
				// found on any folder
				String innerPath = LanguageUtils.formatText(innerPathPattern, "'dpi-folder'/", imgName);
				Log.e(ClassNameUtil.simpleNameOf(this), "Failed to gather image from: " + innerPath);

				return null;
			} else if (startIndex == supportedFolders.size()) {
				// the image was not found at higher density folders,
				// so we start to search in the lower density folders
				ascendingLookUp = false;
				// Jumping to deviceIndex - 1 skips the folders already tried on the way up, which
				// assumes the search began at deviceIndex.
				startIndex = deviceIndex - 1;
			} else {
				String dpiFolder = supportedFolders.valueAt(startIndex);
				int imgDensity = supportedFolders.keyAt(startIndex);

				String innerPath = LanguageUtils.formatText(innerPathPattern, dpiFolder, imgName);
				// The first path segment is the module name used to pick the expansion zip file.
				String[] pathSplitted = innerPath.split(File.separator);
				String moduleName = pathSplitted[0];

				imgPathDensity = loadEntry(imgName, imgDensity, innerPath, moduleName);
				if (imgPathDensity == null) {
					if (ascendingLookUp) {
						++startIndex;
					} else {
						--startIndex;
					}
				} else {
					return imgPathDensity;
				}
			}
		}
	}

	/**
	 * Checks that the entry exists by opening and closing a stream. Only a successful open is
	 * cached, so a missing image is probed again on every later call.
	 */
	private static Pair<String, Integer> loadEntry(String imgName, int imgDensity, String innerPath, String moduleName) {
		Pair<String, Integer> ret = getPathCache().get(imgName);

		if (ret == null) {
			InputStream is = null;

			try {
				// without the module's archive the image is missing, as BitmapLoader takes it
				ZipResourceFile zipFile = ExpansionZipCache.getZipFile(PelriRelV6App.getInstance(), moduleName);
				is = zipFile != null ? zipFile.getInputStream(innerPath) : null;
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				getPathCache().put(imgName, Pair.create(innerPath, imgDensity));
			}
		}

		// Null when the entry could not be opened.
		return getPathCache().get(imgName);
	}

	/**
	 * Method which returns the index of the first dpi-folder which is not
	 * lower than the devices dpi, or the last one if there is none.
	 * 
	 * @param deviceDensity
	 * @return zero based index, or -1 if there are no folders
	 */
	private int findDeviceIndex(int deviceDensity) {
		// Example with folders 160, 240, 320, 480: a 213 dpi device gets index 1 (240), and a 640
		// dpi device gets index 3 (480).
		if (supportedFolders == null || supportedFolders.size() == 0) {
			return -1;
		}

		final int size = supportedFolders.size();
		for (int i = 0; i < size; i++) {
			int resolution = supportedFolders.keyAt(i);
			if (deviceDensity <= resolution) {
				return i;
			}
		}

		return size - 1;
	}
	
	private static HashMap<String, Pair<String, Integer>> getPathCache() {
		if (pathCache == null) {
			pathCache = new HashMap<>();
		}
		
		return pathCache;
	}
	
	/**
	 * The next lookup recreates the map empty, so every image is probed again.
	 */
	public static void clearPathCache() {
		pathCache = null;
	}
}
