/*
 * Moves a point in a straight line from a start cell to a target cell over a fixed duration, using
 * wall-clock time. Each tick sets currentX and currentY through interpolate, advances a looping
 * frame index, and calls the listener once when the target is reached.
 */
package org.pelrirel.android.v6.custom.view.global.map;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import ui.render.FrameListener;

public final class IsometricMapAnimation extends FrameListener {

	public float cellWidth;
	public float cellHeight;
	public long elapsedOffset;
	public long duration;
	public long startTime;
	public int startX;
	public int startY;
	public int targetX;
	public int targetY;
	public String label;
	public Rect clipRect;
	public Paint paint;
	public RectF bounds;
	public float currentX;
	public float currentY;
	public int frameCount;
	public int frameIndex;
	public boolean started;
	public boolean notified;
	public AnimationListener listener;

	@Override
	public final void onTick(final long frameTime) {
		if (!started) {
			// The clock starts on the first tick, not at construction, and frameTime is never
			// read.
			startTime = System.currentTimeMillis();
			started = true;
		}
		final long elapsed = System.currentTimeMillis() - startTime + elapsedOffset;
		currentX = interpolate(startX, targetX, elapsed);
		currentY = interpolate(startY, targetY, elapsed);
		// Exact float equality can hold because interpolate returns end itself once elapsed
		// reaches duration.
		if (currentX == targetX && currentY == targetY) {
			// notified keeps the callback to a single call; listener must be an
			// IsometricGlobalMapView or the cast throws.
			if (!notified && listener != null) {
				((IsometricGlobalMapView) listener).onMoveAnimationEnd(true);
				notified = true;
			}
		}
		frameIndex++;
		// frameCount must be non-zero or the modulo throws ArithmeticException.
		frameIndex = frameIndex % frameCount;
	}

	public float lastValue;

	/**
	 * Example: start 0, end 100, duration 400, time 100 gives 0 + 100 * 100 / 400 = 25. A duration
	 * of 0 takes the first branch, so no division happens.
	 */
	public final float interpolate(final float start, final float end, final long time) {
		if (time >= duration) {
			lastValue = end;
		} else {
			lastValue = start + (end - start) * time / duration;
			if (time >= duration) {
				lastValue = end;
			}
		}
		return lastValue;
	}

	public interface AnimationListener {
	}

}
