package org.pelrirel.android.v6.animation.flashanimation;

/**
 * Callback listener to help us handle when the frame changes
 */
public interface FrameListener {
	/**
	 * Frame has changed
	 */
	void onFrame();
}
