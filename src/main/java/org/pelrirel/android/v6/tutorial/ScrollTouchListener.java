/*
 * Turns touch events on a view into a ScrollDetectedListener call, sent 300 ms after each scroll
 * or fling that has a vertical component. Touches go to a GestureDetectorCompat. Its scroll and
 * fling handlers post delayed runnables on a Handler tied to the creating thread. Those runnables
 * check the vertical distance or velocity and the listener when they run.
 */
package org.pelrirel.android.v6.tutorial;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class ScrollTouchListener implements View.OnTouchListener {
	private GestureDetectorCompat gestureDetector;
	private ScrollDetectedListener scrollListener;

	private Handler delayHandler = new Handler();

	public ScrollTouchListener(Context context, ScrollDetectedListener onScreenScrollDetectedListener) {
		gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {

			// Returning false here makes the detector report the down event as not handled, so
			// onTouch leaves it to the view's own handling.
			@Override public final boolean onDown(MotionEvent e) { return false; }

			// Each scroll event posts its own task, so one drag can produce many onScrollDetected
			// calls, each arriving 300 ms after its event.
			@Override public final boolean onScroll(MotionEvent e1, MotionEvent e2, final float distanceX, final float distanceY) {
				Runnable task = new Runnable() {
					@Override public final void run() { if (distanceY != 0.0f) { if (scrollListener != null) { scrollListener.onScrollDetected(); } } }
				};
				delayHandler.postDelayed(task, 300);
				return false;
			}

			@Override public final boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
				Runnable task = new Runnable() {
					@Override public final void run() { if (velocityY != 0.0f) { if (scrollListener != null) { scrollListener.onScrollDetected(); } } }
				};
				delayHandler.postDelayed(task, 300);
				return false;
			}
		});

		// Assigned after the detector is built; this still works because the posted tasks read the
		// field only when they run.
		scrollListener = onScreenScrollDetectedListener;
	}

	@Override public final boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public interface ScrollDetectedListener {
		public void onScrollDetected();
	}
}
