package org.pelrirel.android.v6.custom.view.isometricMap;

/**
 * Per-frame update callback.
 *
 */
public abstract class FrameUpdater {

	/**
	 * Called once per frame with the time elapsed since the previous frame.
	 */
	public abstract void update(long frameDelta);

}
