package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Canvas;
import android.view.SurfaceView;

/**
 * Render task that locks the surface of a SurfaceView and requests a redraw
 * on every step. It stops itself when no canvas can be locked.
 */
public final class SurfaceRenderTask extends FrameLoop {

	/** The view onto which we will draw. */
	private SurfaceView surfaceView;

	/**
	 * Create a render task that redraws the given view on every frame.
	 *
	 * @param view
	 *            the view to redraw.
	 */
	public SurfaceRenderTask(SurfaceView view) {
		this.surfaceView = view;
	}

	@Override
	protected final void step() {
		Canvas canvas = null;
		try {
			// A null canvas means there is no surface to draw on, so the task pauses and stops
			// itself.
			canvas = this.surfaceView.getHolder().lockCanvas();
			if (canvas == null) {
				this.paused = true;
				this.running = false;
				return;
			}
			// The redraw goes through postInvalidate. The locked canvas is posted back unchanged.
			this.surfaceView.postInvalidate();
		} finally {
			if (canvas != null) {
				this.surfaceView.getHolder().unlockCanvasAndPost(canvas);
			}
		}
	}
}
