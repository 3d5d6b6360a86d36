/*
 * Picks a preferred density folder for this device once, when the class loads. It then loads
 * bitmaps by asking that resolver for the first archive path holding an image and decoding it at
 * the density found. When asked, it keeps the result in a shared pool keyed by full path, and a
 * recycled pooled bitmap is dropped and loaded again.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import com.google.gson.internal.j_2;

import java.io.IOException;

import org.pelrirel.android.v6.util.DisplayUtils;

public final class BitmapLoader {
	public static final DpiImageResolver resolver;

	static {
		// Only these densities are candidates, and each is kept only if DPI_FOLDERS maps it to a
		// folder. SparseArray keeps its keys in ascending order, and the index search below relies
		// on that order.
		int[] densities = {160, 240, 320, 480};
		// Reading the path cache makes sure the resolver class is initialized
		Object pathCache = DpiImageResolver.pathCache;
		int deviceDensity = DisplayUtils.getDensityDpi();
		SparseArray<String> folders = DpiImageResolver.DPI_FOLDERS;
		SparseArray<String> availableFolders = new SparseArray<String>();
		for (int densityDpi : densities) {
			String folder = folders.get(densityDpi);
			if (folder != null) {
				availableFolders.put(densityDpi, folder);
			}
		}
		DpiImageResolver newResolver = new DpiImageResolver();
		newResolver.dpiIndex = -1;
		newResolver.folders = availableFolders;
		int dpiIndex = -1;
		if (availableFolders.size() != 0) {
			// First folder whose density covers the device, else the highest one
			dpiIndex = availableFolders.size() - 1;
			// With keys 160, 240, 320 and 480, a 213 dpi device stops at 240 (index 1). A 640 dpi
			// device matches nothing and keeps index 3 (480).
			for (int i = 0; i < availableFolders.size(); i++) {
				int density = availableFolders.keyAt(i);
				if (deviceDensity <= density) {
					dpiIndex = i;
					break;
				}
			}
		}
		newResolver.dpiIndex = dpiIndex;
		resolver = newResolver;
	}

	public static Bitmap loadBitmap(String image, String type, boolean cached) {
		Bitmap bitmap = null;
		// The search starts at the preferred index and moves toward higher densities first.
		Pair<String, Integer> pair = resolver.findPath(type, resolver.dpiIndex, image, true);
		if (pair != null) {
			String fullPath = pair.first;
			int density = pair.second;
			if (cached) {
				bitmap = (Bitmap) j_2.bitmapPool().get(fullPath);
			}
			if (bitmap == null) {
				try {
					bitmap = org.pelrirel.android.v6.util.BitmapLoader.decodeBitmap(fullPath, density, null, false);
					if (bitmap != null && cached) {
						j_2.bitmapPool().put(fullPath, bitmap);
					}
				} catch (IOException | IllegalStateException e) {
					e.printStackTrace();
				}
			}
			if (bitmap == null) {
				Log.e(BitmapLoader.class.getSimpleName(),
						"Failed to construct a bitmap from path: " + fullPath);
			} else if (bitmap.isRecycled() && cached) {
				j_2.bitmapPool().remove(fullPath);
				bitmap = BitmapLoader.loadBitmap(image, type, cached);
			}
		}
		return bitmap;
	}
}
