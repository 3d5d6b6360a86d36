/*
 * Tracks a zoom level between bounds derived from screen height and density. The constructor
 * builds a ScaleInfo (zoom-out, normal and zoom-in factors) and starts at the normal factor minus
 * a corrector. startZoom clamps the target into range and marks a zoom as pending when the target
 * differs from the current value. computeZoom then jumps straight to that target, returning true
 * once and false afterward. forceFinished and abortAnimation can notify a listener, and
 * getCurrZoom reports 1.0 unless zoom has been enabled.
 */
package org.pelrirel.android.v6.custom.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.util.ImageUtil;

public class Zoomer {

	/**
	 * Static so ScaleInfo constants can read it. They capture its value only when ScaleInfo is
	 * first loaded, so each Zoomer builds its own ScaleInfo from the current value.
	 */
	private static float scaleFactor;
	/**
	 * True means no zoom is pending.
	 */
	private boolean mFinished = true;
	private float mCurrentZoom;
	private float mDeltaZoom;
	private float mEndZoom;
	private boolean zoomEnabled;
	/**
	 * Subtracted from every ScaleInfo bound and from the starting zoom.
	 */
	private float scaleFactorCorrector;
	private OnZoomFinishedListener onZoomFinieshedListener;
	private ScaleInfo mScaleInfo;
	
	public Zoomer (Context context, IsometricMapView<?,?> isometricMapView) {
		mScaleInfo = getScaleInfoByDevice(isometricMapView);
		scaleFactorCorrector = 0.0f;
		mCurrentZoom = mScaleInfo.normalFactor - scaleFactorCorrector;
	}
	
	/**
	 * This method set the current zoomFactor. 
	 * It is usable when there is a new zoomFactor, 
	 * different from the <code>ScaleInfo</code>.
	 * @param scaleFactor
	 */
	public void setScaleFactorCorrector(float scaleFactor) {
		// Example: 1.3 gives a corrector of 0.3, so with normalFactor 1.4 the current zoom becomes
		// 1.1; mEndZoom is left unchanged.
		scaleFactorCorrector = scaleFactor - 1.0f;
		mCurrentZoom = mScaleInfo.normalFactor - scaleFactorCorrector;
	}
	
	/**
	 * A listener for the zoom event.
	 * @param onZoomFinieshedListener
	 */
	public void setOnZoomFinieshedListener(
			OnZoomFinishedListener onZoomFinieshedListener) {
		this.onZoomFinieshedListener = onZoomFinieshedListener;
	}

	public void forceFinished(boolean finished) {
		final boolean oldFinished = mFinished;
		mFinished = finished;
		// Notifies whenever the previous state was unfinished, whatever new value is passed.
		if (!oldFinished)
			fireOnZoomFinished();
	}
	
	public void abortAnimation() {
		mFinished = true;
		mCurrentZoom = mEndZoom;
		// Fires even when no zoom was pending; the current zoom jumps to the last target, which is
		// 0 if startZoom was never called.
		fireOnZoomFinished();
	}
	
	private void fireOnZoomFinished() {
		if (onZoomFinieshedListener != null) {
			onZoomFinieshedListener.onZoomFinished(mCurrentZoom);
		}
	}

	public void startZoom(float endZoom) {
		mEndZoom = endZoom;
		// Clamps with the corrected bounds; for example, with zoomOut 0.5, zoomIn 0.95 and
		// corrector 0, a request of 2.0 becomes 0.95.
		if(mEndZoom < (mScaleInfo.zoomOutFactor - scaleFactorCorrector)) {
			mEndZoom = mScaleInfo.zoomOutFactor - scaleFactorCorrector;
		}
		if(mEndZoom > (mScaleInfo.zoomInFactor - scaleFactorCorrector)) {
			mEndZoom = mScaleInfo.zoomInFactor - scaleFactorCorrector;
		}
		mDeltaZoom = mEndZoom - mCurrentZoom;
		// A target equal to the current zoom leaves mFinished as it was.
		if(mDeltaZoom != 0) {
			mFinished = false;
		}
	}

	public boolean computeZoom() {
		boolean stillGoing = true;
		if (mFinished) {
			stillGoing = false;
		} else {
			// No interpolation: the first call after startZoom lands on the target and returns
			// true, and later calls return false; the listener is not notified here.
			mCurrentZoom = mEndZoom;
			mFinished = true;
		}
		return stillGoing;
	}

	public float getCurrZoom() {
		// zoomEnabled defaults to false, so 1.0 is returned until setZoomEnabled(true) is called.
		return zoomEnabled ? mCurrentZoom : 1.0f;
	}

	private ScaleInfo getScaleInfoByDevice(IsometricMapView<?,?> isometricMapView) {
		Resources resources = isometricMapView.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		ScaleInfo scaleInfo = null;
		float topAndBottomBarHight = resources.getDimension(R.dimen.dp126);
		int sampleSize = ImageUtil.getSampleSize();
		// Example: heightPixels 1920, 126dp at density 3 (378 px) and sample size 2 give (1920 -
		// 378) / 700, about 2.20; 1400 / sampleSize is integer division.
		scaleFactor = (metrics.heightPixels - topAndBottomBarHight) /
					(1400 / sampleSize);
		
		// The three ranges together cover every densityDpi, so scaleInfo is never null; density
		// above HIGH gives 2.20, 2.64 and 4.19 for the example above.
		if (metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
			scaleInfo = new ScaleInfo(scaleFactor, scaleFactor * 1.4f, scaleFactor * 1.9f);
		}
		if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM &&
				metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
			scaleInfo = new ScaleInfo(scaleFactor, scaleFactor * 1.4f, scaleFactor * 1.9f);
		}
		if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH) {
			scaleInfo = new ScaleInfo(scaleFactor, scaleFactor * 1.2f, scaleFactor * 1.9f);
		}
		return scaleInfo;
	}

	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}
	
	private static class ScaleInfo {
		public static final ScaleInfo MDPI_SCALE_INFO =
				new ScaleInfo(scaleFactor, scaleFactor * 1.4f, scaleFactor * 1.9f);
		public static final ScaleInfo HDPI_SCALE_INFO =
				new ScaleInfo(scaleFactor, scaleFactor * 1.4f, scaleFactor * 1.9f);
		public static final ScaleInfo XHDPI_SCALE_INFO =
				new ScaleInfo(scaleFactor, scaleFactor * 1.2f, scaleFactor * 1.9f);
		private float zoomOutFactor;
		private float zoomInFactor;
		private float normalFactor;
		/**
		 * The arguments come in out, normal, in order; callers pass 1x, 1.4x or 1.2x, and 1.9x of
		 * scaleFactor, so out < normal < in for any positive scaleFactor.
		 */
		private ScaleInfo(float zoomOutFactor,
				float normalFactor, float zoomInFactor) {
			this.zoomOutFactor = zoomOutFactor;
			this.zoomInFactor = zoomInFactor;
			this.normalFactor = normalFactor;
		}	
	}
	
	public interface OnZoomFinishedListener {
		public void onZoomFinished(float zoom);
	}
}
