package org.pelrirel.android.v6.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

import org.pelrirel.android.v6.PelriRelV6App;

/**
 * Provides generic functionality to help interaction with the display.
 * 
 */
public class DisplayUtil {

	/**
	 * These are the values returned by getDimentions, in order of increasing density.
	 */
	public static final int MDPI = 1;
	public static final int HDPI = 2;
	public static final int XHDPI = 3;

	/**
	 * Returns the current display height in pixels.
	 * 
	 * @param activity
	 *            Activity whose window manager provides the display. Must not
	 *            be null.
	 * 
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public static int getDisplayHeight(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int height;
		// getSize is used from HONEYCOMB_MR2 on; older versions use the deprecated getHeight.
		if (VersionUtil.hasHoneycombMR2()) {
			Point size = new Point();
			display.getSize(size);
			height = size.y;
		} else {
			height = display.getHeight();
		}
		return height;
	}

	/**
	 * Returns the current display width in pixels.
	 * 
	 * @param activity
	 *            Activity whose window manager provides the display. Must not
	 *            be null.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public static int getDisplayWidth(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int width;
		if (VersionUtil.hasHoneycombMR2()) {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		} else {
			width = display.getWidth();
		}
		return width;
	}

	/**
	 * Returns a constant depending on the devices display density
	 */
	public static int getDimentions() {
		// Densities up to DENSITY_DEFAULT (160) map to MDPI, those up to DENSITY_HIGH (240) to
		// HDPI, and any higher density to XHDPI.
		int dimension;

		PelriRelV6App app = PelriRelV6App.getInstance();
		DisplayMetrics dm = app.getResources().getDisplayMetrics();
		if (dm.densityDpi <= DisplayMetrics.DENSITY_DEFAULT) {
			dimension = MDPI;
		} else if (dm.densityDpi > DisplayMetrics.DENSITY_DEFAULT
				&& dm.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
			dimension = HDPI;
		} else if (dm.densityDpi > DisplayMetrics.DENSITY_HIGH) {
			dimension = XHDPI;
		} else {
			dimension = XHDPI;
		}

		return dimension;
	}

	/**
	 * Converts pixels to density-independent pixels.
	 */
	public static float dpFromPx(final float px, Context ctx) {
		// For example, at density 2.0, 100 px becomes 50 dp.
		return px / ctx.getResources().getDisplayMetrics().density;
	}

	/**
	 * Converts density-independent pixels to pixels.
	 */
	public static float pxFromDp(final float dp, Context ctx) {
		return dp * ctx.getResources().getDisplayMetrics().density;
	}

	public static double getDisplaySizeInInches(Activity activity) {

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// An int divided by a float yields a float, so the inches are not truncated. The diagonal
		// follows Pythagoras, e.g. 3 by 4 inches gives 5.
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		double screenInches = Math.sqrt(x + y);

		return screenInches;
	}
}
