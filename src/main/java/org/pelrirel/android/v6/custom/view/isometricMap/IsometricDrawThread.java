/*
 * Runs the map's render loop on a maximum-priority thread. Each pass locks and posts the surface
 * canvas, asks the view to redraw, advances the view by the elapsed milliseconds, then sleeps out
 * the rest of the frame slot. start arms both loop flags, stopRendering ends the loop after the
 * current pass, and requestReset makes the loop call the view's reset before continuing.
 */
package org.pelrirel.android.v6.custom.view.isometricMap;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Thread implementation for rendering of the map surface; timing is steadied so
 * the frame rate (10 updates per second by default) is independent of
 * single-frame-draw-time
 * 
 * @see Thread
 * 
 */
public final class IsometricDrawThread extends Thread {

	private long lastFrameTime;

	private long currentTime;
	private long frameDelta;

	private IsometricMapView<?, ?> mapView;
	private SurfaceHolder surfaceHolder;

	private volatile boolean running;

	private volatile boolean rendering;

	private volatile boolean resetPending;

	private int frameRate;

	private long nextFrameTime;

	private long sleepTime;

	public IsometricDrawThread(IsometricMapView<?, ?> mapView,
			SurfaceHolder surfaceHolder) {
		this.mapView = mapView;
		this.surfaceHolder = surfaceHolder;
		this.running = false;
		this.rendering = false;
		this.resetPending = false;
		setPriority(Thread.MAX_PRIORITY);
		frameRate = 10;
	}

	@Override
	public final void run() {
		while (running) {
			if (resetPending) {
				resetPending = false;
				mapView.reset();
			}
			while (rendering) {
				Canvas surfaceCanvas = null;
				try {
					surfaceCanvas = surfaceHolder.lockCanvas(null);

					synchronized (surfaceHolder) {
						mapView.postInvalidate();
					}
				} finally {
					if (surfaceCanvas != null) {
						surfaceHolder.unlockCanvasAndPost(surfaceCanvas);
					}
				}

				// frameRate must be above zero; at the default 10 this is 100 ms.
				int skipTicks = 1000 / frameRate;

				currentTime = System.currentTimeMillis();
				frameDelta = currentTime - lastFrameTime;

				// The first pass has no previous time, so update is skipped rather than given the
				// whole clock value.
				if (lastFrameTime != 0) {
					mapView.update(frameDelta);
				}
				lastFrameTime = currentTime;

				nextFrameTime = currentTime + skipTicks;
				// Update time is subtracted: if update took 30 ms at 10 fps, the sleep is 70 ms. A
				// negative value means the frame overran, so no sleep happens.
				sleepTime = nextFrameTime - System.currentTimeMillis();
				if (sleepTime >= 0) {
					try {
						Thread.sleep(sleepTime);
					} catch (InterruptedException e) {
						Log.d("DrawThread", "Draw thread interrupted");
					}
				}
				// Leaves the inner loop so the outer loop can run the reset, then rendering
				// resumes.
				if (resetPending) {
					break;
				}
			}
		}
	}

	@Override
	public final synchronized void start() {
		running = true;
		rendering = true;
		super.start();
	}

	public final synchronized void stopRendering() {
		running = false;
		rendering = false;
	}

	public final synchronized void requestReset() {
		resetPending = true;
	}

	public final synchronized void setFrameRate(int fps) {
		frameRate = fps;
	}
}
