package org.pelrirel.android.v6.custom.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.lang.reflect.Method;

import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;

/**
 * This class is responsible for the zoom on a map. It takes as argument the
 * map's dimensions and calculates and maintains three zoom points: - Min
 * (calculated based on the map's and screen's dimensions) - Max (the min
 * multiplied by the zoom in factor) - Default (The value that should be applied
 * on loading the map)
 */
public final class MapZoomController {

	private ZoomScale scaleRange;
	public boolean zoomEnabled = true;
	/**
	 * Minimum scale for the current map.
	 */
	private float minScale;
	/**
	 * Maximum scale for the current map.
	 */
	public float maxScale;
	/**
	 * Scale to which the map must be set after the initialization.
	 */
	private float normalScale;
	/**
	 * Offset subtracted from the zoom levels. It is 0.
	 */
	private float offset;
	/**
	 * The current zoom scale that is applied to the graphics.
	 */
	public float currentScale;

	/**
	 * Fraction of the minimum and maximum scale that defines the snap bounds.
	 */
	private float snapThreshold = 0.08f;

	private float snapHigh;
	private float snapLow;

	public boolean wasBelowMin;
	public boolean wasAboveMax;

	private boolean fixedScale   = false;

	public boolean snapToBounds  = true;

	private final class ZoomScale {
		/**
		 * Constructor. Sets the values for the scale parameters based on map
		 * specific factors.
		 * 
		 * @param scalingCase
		 *            (0) scale not set by density, (1) density up to mdpi,
		 *            (2) density above mdpi up to hdpi, (3) density above
		 *            hdpi.
		 * @param baseScale
		 *            The scale that fits the map on the display.
		 * @param normal
		 *            The view's normal scale factor.
		 * @param zoomInFactor
		 *            The zoom in scale factor.
		 */
		private ZoomScale(final int scalingCase, final float baseScale, final float normal,
				final float zoomInFactor) {
			// Here normalScale is this ZoomScale's own field. Case 0 makes min, normal and max
			// equal. Cases 1–3 produce identical values. Any other case leaves all three at 0.
			switch (scalingCase) {
			case 0:
				fitScale = baseScale;
				normalScale = baseScale;
				zoomInScale = baseScale;
				return;
			case 1:
				fitScale = baseScale;
				normalScale = baseScale * normal;
				zoomInScale = baseScale * zoomInFactor;
				return;
			case 2:
				fitScale = baseScale;
				normalScale = baseScale * normal;
				zoomInScale = baseScale * zoomInFactor;
				return;
			case 3:
				fitScale = baseScale;
				normalScale = baseScale * normal;
				zoomInScale = baseScale * zoomInFactor;
				return;
			default:
				return;
			}
		}

		/**
		 * The minimum scale of the map in order to fit the viewport.
		 */
		float fitScale;

		/**
		 * The default scale.
		 */
		float normalScale;

		/**
		 * The maximum scale.
		 */
		float zoomInScale;

	}

	public MapZoomController(final IsometricMapView<?, ?> mapView, final float baseWidth,
			final float baseHeight, final boolean sizeCase, final float verticalDpAdjustment,
			final float normal, final float zoomInFactor) {
		// Build a scale; always set by density and without vertical adjustment
		scaleRange = createScaleRange(mapView, baseWidth, baseHeight, true, 0.0f,
				normal, zoomInFactor);
		// With offset 0 the controller's scales equal the range's values. An unmatched density
		// would return null and fail here.
		offset = 0;
		normalScale = scaleRange.normalScale - offset;
		minScale = scaleRange.fitScale - offset;
		maxScale = scaleRange.zoomInScale - offset;

		currentScale = normalScale;
		// Snap bands lie 8% inside each end. For example, max 2.0 gives 1.84 and min 0.5 gives
		// 0.54.
		snapHigh = maxScale - snapThreshold * maxScale;
		snapLow = minScale + snapThreshold * minScale;
	}

	/**
	 * Set the controller to the given zoom level.
	 * 
	 * @param value
	 *            The new zoom value.
	 */
	public final void setZoom(final float value) {
		// While disabled, the value is ignored entirely and no listener is notified.
		if (zoomEnabled) {
			currentScale = value;
			// Hysteresis on the raw, unclamped value. A flag is set on entering a band and cleared
			// on leaving it. A value exactly at a threshold changes neither flag.
			if (snapToBounds) {
				if (currentScale < snapLow) {
					wasBelowMin = true;
				}
				if (currentScale > snapHigh) {
					wasAboveMax = true;
				}
				if (wasBelowMin && currentScale > snapLow) {
					wasBelowMin = false;
				}
				if (wasAboveMax && currentScale < snapHigh) {
					wasAboveMax = false;
				}
			}
			// Clamping happens after the snap flags, so they can still see values outside the
			// range.
			if (currentScale < minScale) {
				currentScale = minScale;
			}
			if (currentScale > maxScale) {
				currentScale = maxScale;
			}
			if (zoomListener != null) {
				zoomListener.onZoomChanged(getZoom());
			}
		}
	}

	/**
	 * Get the current set zoom scale.
	 * 
	 * @return The zoom scale.
	 */
	public final float getZoom() {
		// Listeners receive 1 while the scale is fixed, whatever currentScale holds.
		return fixedScale ? 1 : currentScale;
	}

	/**
	 * Build a ZoomScale object used to store minimum, maximum and default scale
	 * values for the current zoom level.
	 * 
	 * @param mapView
	 *            The view for which a scale range is built.
	 * @param baseWidth
	 *            The map width.
	 * @param baseHeight
	 *            The map height.
	 * @param centeredV
	 *            If set, the scale range depends on the display density.
	 * @param vertOffsetDp
	 *            Subtracted from the display height when fitting vertically.
	 * @param normalScaleFactor
	 *            This is a scale factor applied on the fit scale.
	 * @param zoomInScaleFactor
	 *            This is the maximum zoom factor that can be applied on top of
	 *            the fit scale.
	 * @return The scale range, or null if no density case matches.
	 */
	private ZoomScale createScaleRange(final IsometricMapView<?, ?> mapView,
			final float baseWidth, final float baseHeight, final boolean centeredV,
			final float vertOffsetDp, final float normalScaleFactor, final float zoomInScaleFactor) {

		/*
		 * Get the device orientation depending on the current resources
		 * configuration.
		 */
		final int currentOrientation = mapView.getResources().getConfiguration().orientation;

		/*
		 * Get the orientation requested by the activity.
		 */
		final int requestedOrientation = ((Activity) mapView.getContext())
				.getRequestedOrientation();

		/*
		 * Wrap the orientation comparison in a boolean to avoid multiple
		 * invocations.
		 */
		final boolean configPortrait = currentOrientation == Configuration.ORIENTATION_PORTRAIT ? true
				: false;

		/*
		 * Based on the ActivityInfo.SCREEN_ORIENTATION_PORTRAIT (1),
		 * SCREEN_ORIENTATION_REVERSE_PORTRAIT (9),
		 * SCREEN_ORIENTATION_SENSOR_PORTRAIT (7),
		 * SCREEN_ORIENTATION_USER_PORTRAIT (12) orientation constants, we can
		 * conclude the activity requests portrait mode.
		 */
		final boolean manifestPortrait = (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				|| (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
				|| (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
				|| (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) ? true
				: false;

		/*
		 * Whether the current configuration is in landscape.
		 */
		final boolean configLandscape = currentOrientation == Configuration.ORIENTATION_LANDSCAPE ? true
				: false;

		/*
		 * Based on the ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE (0),
		 * SCREEN_ORIENTATION_SENSOR_LANDSCAPE (6),
		 * SCREEN_ORIENTATION_REVERSE_LANDSCAPE (8),
		 * SCREEN_ORIENTATION_USER_LANDSCAPE (11) orientation constants, we can
		 * conclude the activity requests landscape mode.
		 */
		final boolean manifestLandscape = (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				|| (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
				|| (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
				|| (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) ? true
				: false;

		final DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
		// The view's context must be an Activity, otherwise this cast throws ClassCastException.
		final Activity activity = (Activity) mapView.getContext();
		final Display display = activity.getWindowManager().getDefaultDisplay();

		int realWidth;
		int realHeight;

		// getRealMetrics exists from API 17. It reports the full display, including system bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			final DisplayMetrics realMetrics = new DisplayMetrics();
			display.getRealMetrics(realMetrics);
			realWidth = realMetrics.widthPixels;
			realHeight = realMetrics.heightPixels;

		} else {
			// reflection on older versions
			try {
				final Method mGetRawH = Display.class.getMethod("getRawHeight");
				final Method mGetRawW = Display.class.getMethod("getRawWidth");
				// Falls back to the window size below if either hidden method is missing or fails.
				realWidth = (Integer) mGetRawW.invoke(display);
				realHeight = (Integer) mGetRawH.invoke(display);
			} catch (final Exception e) {
				// this may not be 100% accurate, but it's all we've got
				realWidth = display.getWidth();
				realHeight = display.getHeight();
				Log.e("Display Info", "Couldn't use reflection to get the real display metrics.");
			}
		}

		/*
		 * When the configuration orientation differs from the requested one,
		 * take the dimensions from the display metrics, swapped.
		 */
		if ((configLandscape && manifestPortrait) || (configPortrait && manifestLandscape)) {
			// Uses the swapped window metrics, not the real size, when the current configuration
			// disagrees with the requested orientation.
			realWidth = metrics.heightPixels;
			realHeight = metrics.widthPixels;
		}
		/*
		 * This is the scale ratio between the base size of the map and width of
		 * the display.
		 */
		final float baseWidthFitScale = realWidth / baseWidth;

		/*
		 * This is the scale ratio between the base size of the map and height
		 * of the display.
		 */
		final float baseHeightFitScale = realHeight / baseHeight;
		/*
		 * This is the scale at which the map fits the display.
		 */
		float baseSize;

		/*
		 * Keep the largest out of baseHeightFitScale and baseWidthFitScale to
		 * avoid cropping the map on initial sizing.
		 */
		if (baseWidthFitScale > baseHeightFitScale) {
			// Picks the larger ratio, so the scaled map is at least as large as the display in
			// both dimensions. For example, a 1080x1920 display and a 1000x1000 map give 1.92 from
			// the height branch.
			baseSize = realWidth / baseWidth;
		} else {
			// Only this branch subtracts vertOffsetDp, and it is taken as pixels. The comparison
			// above uses the unadjusted ratio.
			baseSize = (realHeight - vertOffsetDp) / baseHeight;
		}
		if (!centeredV) {
			return new ZoomScale(0, baseSize, normalScaleFactor, zoomInScaleFactor);
		} else if (metrics.densityDpi <= android.util.DisplayMetrics.DENSITY_MEDIUM) {
			return new ZoomScale(1, baseSize, normalScaleFactor, zoomInScaleFactor);
		} else if (metrics.densityDpi > android.util.DisplayMetrics.DENSITY_MEDIUM
				&& metrics.densityDpi <= android.util.DisplayMetrics.DENSITY_HIGH) {
			return new ZoomScale(2, baseSize, normalScaleFactor, zoomInScaleFactor);
		} else if (metrics.densityDpi > android.util.DisplayMetrics.DENSITY_HIGH) {
			return new ZoomScale(3, baseSize, normalScaleFactor, zoomInScaleFactor);
		}
		return null;
	}

	public interface ZoomListener {
		void onZoomChanged(float zoomScale);
	}

	public ZoomListener zoomListener;

}
