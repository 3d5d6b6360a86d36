package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * FLAAnimationView plays a flash animation inside a host View.
 */
public final class FlaAnimationView implements FrameListener, PlaybackControl {

	private HandlerFrameLoop renderLoop;
	public boolean shouldLoop;
	public PlaybackControl.PlaybackListener listener;
	public AnimationNode animationRoot;
	public int currentFrame;
	private ArrayList<AnimationNode> bitmapAnimations;
	private float originalHeight;
	private boolean clipEnabled;
	private float offsetX;
	private float offsetY;
	private Paint paint;
	private Map<String, String> bitmapOverrides;
	private float originalWidth;
	private float targetWidth;
	private float targetHeight;
	private float positionX;
	private float positionY;
	private int scalingMode;
	private float scaleX;
	private float scaleY;
	private int repeatCount;
	public int frameRate;
	/**
	 * Held weakly so this renderer does not keep the host view alive. Once the view is gone,
	 * onFrame pauses the loop.
	 */
	private WeakReference<View> viewRef;

	/**
	 * Creates the renderer.
	 *
	 * @param bitmapElementNodes
	 *            the list of sub timelines which render to a bitmap.
	 * @param timelineNodes
	 *            the root node of the animation.
	 * @param originalWidth
	 *            the width of the FLA animation.
	 * @param originalHeight
	 *            the height of the FLA animation.
	 * @param positionX
	 *            the x coordinate of the axis aligned bounding box.
	 * @param positionY
	 *            the y coordinate of the axis aligned bounding box.
	 * @param targetWidth
	 *            the width of the axis aligned bounding box.
	 * @param targetHeight
	 *            the height of the axis aligned bounding box.
	 * @param scalingMode
	 *            the scaling mode to use for this animation.
	 * @param shouldLoop
	 *            true if the animation should loop.
	 * @param repeatCount
	 *            number of times to repeat the animation.
	 * @param frameRate
	 *            frame rate of the animation.
	 * @param bitmapOverrides
	 *            the map with the overrides for the bitmap resources in this
	 *            animation.
	 * @param hostView
	 *            the View which will contain this animation.
	 * @param disableAntialias
	 *            set to true to turn off antialiasing and bitmap filtering.
	 */
	public FlaAnimationView(ArrayList<AnimationNode> bitmapElementNodes,
			AnimationNode timelineNodes, float originalWidth,
			float originalHeight, float positionX, float positionY,
			float targetWidth, float targetHeight, int scalingMode,
			boolean shouldLoop, int repeatCount, int frameRate,
			Map<String, String> bitmapOverrides, View hostView,
			boolean disableAntialias) {
		viewRef = new WeakReference<>(hostView);

		this.bitmapAnimations = bitmapElementNodes;
		this.animationRoot = timelineNodes;

		// Initialize initial variables and parameter objects.
		this.clipEnabled = false;

		this.paint = new Paint();
		// Antialiasing and filtering are enabled together, and only when not disabled. Dither is
		// off either way.
		if (!disableAntialias) {
			this.paint.setAntiAlias(true);
			this.paint.setFilterBitmap(true);
		}
		this.paint.setDither(false);
		this.bitmapOverrides = bitmapOverrides;
		// Relies on bitmapAnimations being assigned above. Renames and preloads happen before any
		// draw.
		applyBitmapOverrides();

		// Set initial position and rendering parameters.
		this.positionX = positionX;
		this.positionY = positionY;

		this.originalWidth = originalWidth;
		this.originalHeight = originalHeight;
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
		this.scalingMode = scalingMode;

		float scaleOffsetX = 0;
		float scaleOffsetY = 0;
		// A zero width or height in the target means drawing at the original size.
		if ((targetWidth == 0) || (targetHeight == 0)) {
			this.targetWidth = this.originalWidth;
			this.targetHeight = this.originalHeight;
		}
		// Modes 1 to 3 fit the width and modes 4 to 6 fit the height, keeping the aspect ratio.
		// Other values stretch each axis on its own. Within each group there is no offset, half
		// the overflow, or the full overflow. For example, 400x300 into 200x200 in mode 2 gives
		// scale 0.5 and offsetY = 0.5 * (150 - 200) = -25, which moves the drawing 25 px down and
		// centers it.
		switch (this.scalingMode) {
		case 1: {
			this.scaleX = (this.targetWidth / this.originalWidth);
			this.scaleY = this.scaleX;
			scaleOffsetX = 0;
			scaleOffsetY = 0;
			break;
		}
		case 2: {
			this.scaleX = (this.targetWidth / this.originalWidth);
			this.scaleY = this.scaleX;
			scaleOffsetX = 0;
			scaleOffsetY = (0.5f * (((this.originalHeight * this.scaleY) - this.targetHeight)));
			break;
		}
		case 3: {
			this.scaleX = (this.targetWidth / this.originalWidth);
			this.scaleY = this.scaleX;
			scaleOffsetX = 0;
			scaleOffsetY = ((this.originalHeight * this.scaleY) - this.targetHeight);
			break;
		}
		case 4: {
			this.scaleY = (this.targetHeight / this.originalHeight);
			this.scaleX = this.scaleY;
			scaleOffsetX = 0;
			scaleOffsetY = 0;
			break;
		}
		case 5: {
			this.scaleY = (this.targetHeight / this.originalHeight);
			this.scaleX = this.scaleY;
			scaleOffsetX = (0.5f * ((this.originalWidth * this.scaleX) - this.targetWidth));
			scaleOffsetY = 0;
			break;
		}
		case 6: {
			this.scaleY = (this.targetHeight / this.originalHeight);
			this.scaleX = this.scaleY;
			scaleOffsetX = ((this.originalWidth * this.scaleX) - this.targetWidth);
			scaleOffsetY = 0;
			break;
		}
		default: {
			this.scaleX = (this.targetWidth / this.originalWidth);
			this.scaleY = (this.targetHeight / this.originalHeight);
			scaleOffsetX = 0;
			scaleOffsetY = 0;
			break;
		}
		}

		// Offsets are subtracted from the position in draw.
		this.offsetX = scaleOffsetX;
		this.offsetY = scaleOffsetY;

		// Set parameters related to playback behavior.
		this.shouldLoop = shouldLoop;
		this.repeatCount = repeatCount;
		this.frameRate = frameRate;
		// animationRoot must not be null. The playback settings are pushed to it once here.
		this.animationRoot.setLoop(this.shouldLoop);
		this.animationRoot.setRepeatCount(this.repeatCount);
		this.animationRoot.setFrameRate(this.frameRate);
	}

	/**
	 * Sets the given frame on the animation root.
	 *
	 * @param frameNumber
	 *            the frame number in the time line.
	 */
	public void gotoFrame(int frameNumber) {
		// Calls setEndFrame on the root, while playFromFrame uses seekToFrame.
		this.animationRoot.setEndFrame(frameNumber);
	}

	/**
	 * Restarts the animation and resumes the render loop, starting it if
	 * needed.
	 */
	public void replay() {
		this.animationRoot.restart();

		// The render loop is created lazily by the first replay or playFromFrame.
		if ((null == this.renderLoop) || !this.renderLoop.isRunning()) {
			this.startRenderTask();
		}

		this.renderLoop.resume();
	}

	/**
	 * Play the animation starting from a specified frame.
	 *
	 * @param frameNumber
	 *            the starting frame number.
	 */
	public void playFromFrame(int frameNumber) {
		this.animationRoot.seekToFrame(frameNumber);

		if ((null == this.renderLoop) || !this.renderLoop.isRunning()) {
			this.startRenderTask();
		}

		this.renderLoop.resume();
	}

	/**
	 * Stops the playing of the current animation this one will not wait for the
	 * animation to finish it will just stop the animation.
	 */
	public void stop() {
		// Only pauses; the loop stays running, so resume continues it. pause() clears running
		// instead, so the next play() builds a new loop.
		if (null != this.renderLoop) {
			this.renderLoop.pause();
		}
	}

	/**
	 * Pause the current playing animation by stopping the render loop.
	 */
	@Override
	public void pause() {
		if (null != this.renderLoop) {
			this.renderLoop.setRunning(false);
		}
	}

	/**
	 * Restart the animation, reusing the render loop if it is still running or
	 * starting a new one otherwise.
	 */
	@Override
	public void play() {
		this.animationRoot.restart();

		// A missing loop, or one stopped by pause(), is replaced and posted. A live loop is only
		// resumed.
		if ((null == this.renderLoop) || !this.renderLoop.isRunning()) {
			this.renderLoop = new HandlerFrameLoop(this);
			this.renderLoop.setRunning(true);
			this.renderLoop.resume();

			this.renderLoop.post(renderLoop);
		} else {
			this.renderLoop.setRunning(true);
			this.renderLoop.resume();
		}
	}

	/**
	 * Applies the bitmap overrides to the bitmap nodes and loads the bitmaps
	 * that are not cached yet.
	 */
	private void applyBitmapOverrides() {
		for (final AnimationNode node : this.bitmapAnimations) {
			// The override rewrites elementName on the node's timeline, so every later draw loads
			// the replacement bitmap.
			String fileName = node.timeline.getElementName();

			if ((null != this.bitmapOverrides)
					&& this.bitmapOverrides.containsKey(fileName)) {
				fileName = this.bitmapOverrides.get(fileName);
				node.timeline.setElementName(fileName);
			}

			// Loads uncached bitmaps now instead of on the first draw.
			if (!FlaBitmapLoader.isBitmapCached(fileName)) {
				FlaBitmapLoader.loadBitmap(fileName);
			}
		}
	}

	/**
	 * Draw the animation on the provided canvas.
	 *
	 * @param canvas
	 *            the canvas to draw the animation on.
	 */
	public void draw(Canvas canvas) {
		// Once finished, no frame is drawn. The listener hears of the end only if a render loop
		// exists.
		if (this.animationRoot.isFinished()) {
			if (this.renderLoop != null) {
				this.renderLoop.pause();
				if (listener != null) {
					listener.onAnimationFinished();
				}
			}
		} else if (this.renderLoop != null) {
			// A true result from advance is reported to the listener as a loop.
			boolean resetAnimation = this.animationRoot.advance(false);

			if (resetAnimation && (null != this.listener)) {
				this.listener.onAnimationLooped();
			}

			// Saves the state so the root translate, scale and clip are undone after drawing.
			int rootSaveCount = canvas.save();

			final float posX = this.positionX - this.offsetX;
			final float posY = this.positionY - this.offsetY;
			canvas.translate(posX, posY);
			canvas.scale(this.scaleX, this.scaleY);
			if (this.clipEnabled) {
				// The clip is in animation coordinates because it is applied after scaling.
				canvas.clipRect(0, 0, this.originalWidth, this.originalHeight);
			}

			for (final AnimationNode node : this.bitmapAnimations) {
				String fileName = node.timeline.getElementName();
				Bitmap bm = FlaBitmapLoader.loadBitmap(fileName);
				// Alpha from 0 to 1 maps to 0 to 255 with truncation, so 0.5 gives 127.
				this.paint.setAlpha((int) (node.getAlpha() * 255.0f));

				int saveCount = canvas.save();
				// The node transform is applied on top of the root translate and scale.
				canvas.concat(node.getTransform());
				canvas.drawBitmap(bm, 0, 0, this.paint);
				canvas.restoreToCount(saveCount);
			}
			canvas.restoreToCount(rootSaveCount);
		}
	}

	@Override
	public void onFrame() {
		// With the host view collected or never set, the loop is paused instead of invalidating.
		if ((viewRef != null) && (viewRef.get() != null)) {
			viewRef.get().invalidate();
		} else {
			pause();
		}
	}

	/**
	 * Unlike play(), this does not resume. Callers call resume themselves.
	 */
	private void startRenderTask() {
		this.renderLoop = new HandlerFrameLoop(this);
		this.renderLoop.setRunning(true);
		this.renderLoop.post(this.renderLoop);
	}
}
