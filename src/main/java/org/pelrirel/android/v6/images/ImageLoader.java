package org.pelrirel.android.v6.images;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;

import org.pelrirel.android.v6.util.ClassNameUtil;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.MapTileCacheProvider;

public final class ImageLoader {
	/**
	 * Densities in dpi. Only those with a known folder name are kept, and the resolver searches
	 * them in ascending order.
	 */
	private static final int[] densities = new int[] { 160, 240, 320, 480 };
	private static ResourceResolver resolver = new ResourceResolver(DisplayUtils.getDensityDpi(), densities);

	public static Bitmap loadBitmap(String imgName, String innerPathPattern, boolean useCache) {
		return decodeBitmap(imgName, innerPathPattern, useCache);
	}

	/**
	 * Method which searches and extracts the compressed bitmap
	 * 
	 * @param imgName
	 *            The image name to look for
	 * @param innerPathPattern
	 *            The pattern use for creating the inner path of the image.
	 * @param useCache
	 *            Whether the bitmap cache is read and filled
	 * @return the decoded image as bitmap, or null if it could not be loaded
	 */
	private static Bitmap decodeBitmap(String imgName, String innerPathPattern, boolean useCache) {
		Bitmap bitmap = null;
		// The search starts at the folder for the device density and goes upward first, so a
		// sharper image is preferred over a blurrier one.
		Pair<String, Integer> imgPathDensity = resolver.findImage(innerPathPattern, imgName, resolver.deviceIndex, true);

		if (imgPathDensity != null) {
			String imgPath = imgPathDensity.first;
			int imgDensity = imgPathDensity.second.intValue();

			// When useCache is false, the cache is neither read nor written, and the recycled
			// check below does not apply.
			if (useCache) {
				bitmap = MapTileCacheProvider.getMapTileCache().get(imgPath);
			}
			if (bitmap == null) {
				try {
					bitmap = BitmapLoader.decodeBitmap(imgPath, imgDensity, null, false);

					if (bitmap != null && useCache) {
						MapTileCacheProvider.getMapTileCache().put(imgPath, bitmap);
					}
				} catch (IOException e) {
					// A read failure is only logged. The bitmap stays null, so the error below is
					// reported.
					e.printStackTrace();
				}
			}

			if (bitmap == null) {
				Log.e(ClassNameUtil.simpleNameOf(ImageLoader.class), "Failed to construct a bitmap from path: " + imgPath);
			} else if (bitmap.isRecycled() && useCache) {
				/*
				 * A recycled bitmap cannot be used, so it is dropped from the
				 * cache and the image is loaded again
				 */
				MapTileCacheProvider.getMapTileCache().remove(imgPath);
				return decodeBitmap(imgName, innerPathPattern, useCache);
			}
		}

		return bitmap;
	}
}
