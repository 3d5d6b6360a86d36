/*
 * Detects horizontal flings and turns them into previous-page or next-page calls on callback, with
 * the directions swapped for right-to-left layouts. The three thresholds are computed once from
 * the screen density.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import org.pelrirel.android.v6.util.LanguageUtils;

/**
 * Class PageSwipeListener implements a listener for swipes.
 */
public final class PageSwipeListener extends GestureDetector.SimpleOnGestureListener {

	private int minSwipeDistance;
	private int maxVerticalDrift;
	private int minSwipeVelocity;
	PageSwipeCallback callback;

	public PageSwipeListener(Context context) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		// The limits are given for 160 dpi and then scaled: at 320 dpi the minimum distance is 240
		// px, the vertical limit 500 px and the speed limit 400 px per second.
		this.minSwipeDistance = (int) (120 * displayMetrics.densityDpi / 160.0f);
		this.maxVerticalDrift = (int) (250 * displayMetrics.densityDpi / 160.0f);
		this.minSwipeVelocity = (int) (200 * displayMetrics.densityDpi / 160.0f);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		boolean result = false;
		if (e1 != null && e2 != null) {
			// A fling that drifts too far vertically is not consumed and is treated as a list
			// scroll.
			if (Math.abs(e1.getY() - e2.getY()) > maxVerticalDrift) {
				return false;
			}
			// A leftward fling (ending left of its start) means the next page and a rightward one
			// the previous page; right-to-left swaps the two.
			if (e1.getX() - e2.getX() > minSwipeDistance
					&& Math.abs(velocityX) > minSwipeVelocity) {
				if (callback != null) {
					if (LanguageUtils.rightToLeft) {
						callback.previousPage();
					} else {
						callback.nextPage();
					}
				}
			}
			else if (e2.getX() - e1.getX() > minSwipeDistance
					&& Math.abs(velocityX) > minSwipeVelocity) {
				if (callback != null) {
					if (LanguageUtils.rightToLeft) {
						callback.nextPage();
					} else {
						callback.previousPage();
					}
				}
			}
			// Any fling within the vertical limit is consumed, even one too short or too slow to
			// change page.
			result = true;
		}
		return result;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true claims the down event, so the list's touch listener keeps passing the
		// rest of the gesture to the detector.
		return true;
	}

}
