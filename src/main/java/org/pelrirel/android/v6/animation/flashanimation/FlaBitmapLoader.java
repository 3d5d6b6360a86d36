package org.pelrirel.android.v6.animation.flashanimation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.MapTileCacheProvider;

/**
 * Utility class that loads bitmaps by name and can check if a bitmap is already
 * cached. This is called by renderer objects.
 */
public final class FlaBitmapLoader {

	/**
	 * Loads a bitmap from the package drawables using the supplied resource
	 * name. This name is what is passed as elementName in the FLATimeline when
	 * rendering.
	 *
	 * @param fileName
	 *            a string designating the drawable resource to be loaded.
	 *            This string should contain the file name from the app package
	 *            including the extension (but not the path).
	 * @return the loaded {@link Bitmap}.
	 */
	public static Bitmap loadBitmap(String fileName) {
		PelriRelV6App app = PelriRelV6App.getInstance();
		Resources res = app.getResources();

		Context ctx = PelriRelV6App.getInstance();
		// The extension is cut at the first dot, so "a.b.png" looks up "a". A name without a dot
		// makes indexOf return -1, and substring throws.
		String fileNameNoExt = fileName.substring(0, fileName.indexOf('.'));
		// getIdentifier returns 0 when no drawable has this name.
		int resourceId = ctx.getResources().getIdentifier(fileNameNoExt,
				"drawable", ctx.getPackageName());
		Bitmap bm = BitmapLoader.loadBitmapById(res, resourceId,
				false, 0, 0);
		return bm;
	}

	/**
	 * Check if a bitmap is already loaded.
	 *
	 * @param fileName
	 *            a string designating the raw/drawable resource to be checked
	 *            if loaded. This string should contain the file name from the
	 *            app package including the extension (but not the path).
	 * @return {@code true} if a bitmap is loaded, {@code false} otherwise.
	 */
	static boolean isBitmapCached(String fileName) {
		String name = fileName;
		// The full name, extension included, is used as the key in the map tile cache.
		if (null == MapTileCacheProvider.getMapTileCache().get(name)) {
			return false;
		}
		return true;
	}
}
