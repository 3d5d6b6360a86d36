/*
 * Turns horizontal flings into page changes for a PageSwipeListener, using thresholds scaled by
 * screen density and swapping directions in right-to-left layouts.
 */
package app.ranking;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import org.pelrirel.android.v6.util.StringFormatter;

public final class RankingSwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	public PageSwipeListener pageListener;

	public final int minSwipeDistance;

	public final int maxVerticalDistance;

	public final int minSwipeVelocity;

	public RankingSwipeGestureListener(FragmentActivity ctx) {
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		int ppi = metrics.densityDpi;
		// Thresholds are stated for 160 dpi and scaled to the device: at 320 dpi the minimum swipe
		// is 240px, the vertical limit 500px and the minimum velocity 400.
		minSwipeDistance = (int) (ppi * 120 / 160.0F);
		maxVerticalDistance = (int) (ppi * 250 / 160.0F);
		minSwipeVelocity = (int) (ppi * 200 / 160.0F);
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		// Returning true consumes the down event, so the detector goes on to receive the rest of
		// the gesture.
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null || e2 == null) {
			return false;
		}
		
		// Flings that drift too far vertically are not handled here.
		if (Math.abs(e1.getY() - e2.getY()) > maxVerticalDistance) {
			return false;
		}

		// right to left swipe
		if (e1.getX() - e2.getX() > minSwipeDistance && Math.abs(velocityX) > minSwipeVelocity) {
			if (pageListener != null) {
				if (StringFormatter.isRtl) {
					pageListener.onPreviousPage();
				} else {
					pageListener.onNextPage();
				}
			}
			// A fling that meets the thresholds counts as handled even when no listener is set.
			return true;
		} else if (e2.getX() - e1.getX() > minSwipeDistance && Math.abs(velocityX) > minSwipeVelocity) {
			// left to right swipe
			if (pageListener != null) {
				if (StringFormatter.isRtl) {
					pageListener.onNextPage();
				} else {
					pageListener.onPreviousPage();
				}
			}
			return true;
		}
		return false;
	}
}
