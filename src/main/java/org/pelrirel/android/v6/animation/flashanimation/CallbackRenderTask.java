package org.pelrirel.android.v6.animation.flashanimation;

/**
 * Render task that calls a {@link FrameListener} to draw a frame on every
 * step while it is running and not paused.
 */
public final class CallbackRenderTask extends FrameLoop {

	/** The callback that draws a frame. */
	private FrameListener callback;

	/**
	 * Create a render task that calls the callback on every frame.
	 *
	 * @param drawCallback
	 *            the object that will draw a frame.
	 */
	public CallbackRenderTask(FrameListener drawCallback) {
		this.callback = drawCallback;
	}

	@Override
	protected final void step() {
		// Draws nothing when there is no callback, or when the task is not running or is paused.
		if ((this.callback != null) && this.running && !this.paused) {
			this.callback.onFrame();
		}
	}
}
