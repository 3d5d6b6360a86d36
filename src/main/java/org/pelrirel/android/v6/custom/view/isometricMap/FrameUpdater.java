package org.pelrirel.android.v6.custom.view.isometricMap;

import app.map.render.FrameListener;

/**
 * Per-frame update callback.
 *
 */
public abstract class FrameUpdater extends FrameListener {

	/**
	 * The draw thread's per-frame call: runs update with the elapsed time.
	 */
	@Override
	public final void onFrame(long elapsedMs) {
		update(elapsedMs);
	}

	/**
	 * Called once per frame with the time elapsed since the previous frame.
	 */
	public abstract void update(long frameDelta);

}
