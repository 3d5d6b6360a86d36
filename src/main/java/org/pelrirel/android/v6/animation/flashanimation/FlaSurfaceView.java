/*
 * Plays a parsed FLA animation on a full-screen, transparent SurfaceView stacked above other
 * content. The constructor preloads each bitmap node's image, fixes the scale and offset from the
 * scaling mode, and passes the loop, repeat and frame-rate settings to the root node. Surface
 * callbacks and play() start or resume a frame loop on a pooled thread. Each onFrame from that
 * loop only requests a redraw; draw() then advances the root node one step and paints every bitmap
 * node with its own transform and alpha. Once the root reports finished, draw pauses the loop and
 * tells the listener.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;

/**
 * FLASurfaceView plays a flash animation on a SurfaceView.
 */
public final class FlaSurfaceView extends SurfaceView implements FrameListener, PlaybackControl{

	/**
	 * Drives playback: draw advances it once per call and pauses the loop once it reports
	 * finished.
	 */
	private AnimationNode animationRoot;
	private boolean shouldLoop;
	private PlaybackControl.PlaybackListener listener;
	/**
	 * Nodes are drawn in list order, so later entries paint over earlier ones.
	 */
	private ArrayList<AnimationNode> bitmapAnimations;
	private float originalHeight;
	private boolean clipEnabled;
	/**
	 * Shift subtracted from positionX and positionY before scaling; computeScale sets it for the
	 * centred and edge-aligned modes.
	 */
	private float offsetX;
	private float offsetY;
	private Paint paint;
	/**
	 * Replaced with a new CallbackRenderTask by play() or surfaceCreated whenever it does not
	 * report running.
	 */
	private FrameLoop frameLoop;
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
	private int frameRate;
	private int loopStartFrame;
	/**
	 * Swaps each node's element name for its override, if one exists, in place on the node's
	 * timeline. It then loads any image not found in the tile cache, so that loading happens at
	 * construction time.
	 */
	private void applyBitmapOverrides() {
		for (final AnimationNode node : this.bitmapAnimations) {
			String fileName = node.timeline.getElementName();

			if ((null != this.bitmapOverrides)
					&& this.bitmapOverrides.containsKey(fileName)) {
				fileName = this.bitmapOverrides.get(fileName);
				node.timeline.setElementName(fileName);
			}

			if (!FlaBitmapLoader.isBitmapCached(fileName)) {
				// loadBitmap cuts the name at its first '.', so every name, overridden or not,
				// needs an extension.
				FlaBitmapLoader.loadBitmap(fileName);
			}
		}
	}


	public FlaSurfaceView(ArrayList<AnimationNode> bitmapElementNodes,
			AnimationNode timelineNodes, float originalWidth,
			float originalHeight, float positionX, float positionY,
			float targetWidth, float targetHeight, int scalingMode,
			boolean shouldLoop, int repeatCount, int frameRate,
			Map<String, String> bitmapOverrides, boolean disableAntialias) {
		super(PelriRelV6App.getInstance());

		// Sized to the full display in pixels, whatever bounds the animation itself uses.
		this.setLayoutParams(new ViewGroup.LayoutParams(PelriRelV6App.getInstance().getResources().getDisplayMetrics().widthPixels, PelriRelV6App.getInstance().getResources().getDisplayMetrics().heightPixels));

		this.bitmapAnimations = bitmapElementNodes;
		this.animationRoot = timelineNodes;

		this.clipEnabled = false;

		this.paint = new Paint();
		if (!disableAntialias) {
			this.paint.setAntiAlias(true);
			this.paint.setFilterBitmap(true);
			this.paint.setDither(false);
		}
		this.bitmapOverrides = bitmapOverrides;

		// surfaceCreated keeps this first task only if it already reports running; otherwise a
		// CallbackRenderTask takes its place.
		this.frameLoop = new SurfaceRenderTask(this);

		// Start and stop the render loop together with the surface.
		this.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// Stops the loop when the surface goes away; otherwise onFrame would find
				// lockCanvas returning null and stop the loop itself.
				frameLoop.setRunning(false);
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				if ((frameLoop == null) ||!frameLoop.isRunning()) {
					frameLoop = new CallbackRenderTask(
							FlaSurfaceView.this);
					frameLoop.setRunning(true);
					frameLoop.resume();
					// The loop runs on a pooled thread rather than the UI thread, which is why
					// onFrame requests redraws with postInvalidate.
					AnimationThreadPool.getExecutorService().execute(
							frameLoop);
				}else{
					frameLoop.setRunning(true);
					frameLoop.resume();
				}
				
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
		});

		// Must run after bitmapAnimations and bitmapOverrides are assigned, because it reads both
		// fields.
		this.applyBitmapOverrides();

		// Set initial position and rendering parameters.
		this.computeScale(originalWidth, originalHeight, targetWidth,
				targetHeight, scalingMode);
		this.positionX = positionX;
		this.positionY = positionY;

		// Set parameters related to our playback behavior.
		this.shouldLoop = shouldLoop;
		this.repeatCount = repeatCount;
		this.frameRate = frameRate;
		this.animationRoot.setLoop(this.shouldLoop);
		this.animationRoot.setRepeatCount(this.repeatCount);
		this.animationRoot.setFrameRate(this.frameRate);

		// A clear background, top Z order and a transparent pixel format let the animation overlay
		// whatever lies beneath the surface.
		this.setBackgroundColor(0x00000000);
		this.setZOrderOnTop(true);
		this.getHolder().setFormat(PixelFormat.TRANSPARENT);
	}

	/**
	 * Modes 1 to 3 fit the width, modes 4 to 6 fit the height, and any other value stretches each
	 * axis separately; a zero target size means the original size. Example: a 400x300 original in
	 * a 200x200 target with mode 2 gives scale 0.5 and a scaled height of 150. Then offsetY =
	 * 0.5*(150-200) = -25, so drawing starts 25 pixels lower and the image is centred vertically.
	 * Mode 3 gives -50 instead, which aligns the image to the bottom.
	 */
	private void computeScale(float originalWidth, float originalHeight,
			float targetWidth, float targetHeight, int scalingMode) {
		this.originalWidth = originalWidth;
		this.originalHeight = originalHeight;
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
		this.scalingMode = scalingMode;

		float scaleOffsetX = 0;
		float scaleOffsetY = 0;
		if ((this.targetWidth == 0) || (this.targetHeight == 0)) {
			this.targetWidth = this.originalWidth;
			this.targetHeight = this.originalHeight;
		}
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

		this.offsetX = scaleOffsetX;
		this.offsetY = scaleOffsetY;
	}

	/**
	 * Reuses the stored target size, which already equals the original size if a zero target was
	 * given.
	 */
	public void setCurrentScalingMode(int scalingMode) {
		this.computeScale(this.originalWidth, this.originalHeight,
				this.targetWidth, this.targetHeight, scalingMode);
	}

	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
		this.animationRoot.setFrameRate(this.frameRate);
	}

	public void setShouldLoop(boolean shouldLoop) {
		this.shouldLoop = shouldLoop;
		this.animationRoot.setLoop(this.shouldLoop);
	}

	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
		this.animationRoot.setRepeatCount(this.repeatCount);
	}

	/**
	 * This class never reads the stored field again; only the root node's copy affects playback.
	 */
	public void setLoopStartFrame(int frame) {
		this.loopStartFrame = frame;
		this.animationRoot.setLoopStartFrame(this.loopStartFrame);
	}

	@Override
	public void pause() {
		// Only clears the running flag, so the next play() builds and submits a new loop.
		this.frameLoop.setRunning(false);
	}

	public void setPauseSleepTime(int millis) {
		if (this.frameLoop != null) {
			this.frameLoop.setPauseSleepTime(millis);
		}
	}

	@Override
	public void play() {
		// The root is restarted in both branches, whether a new loop is built or the existing one
		// is resumed.
		this.animationRoot.restart();

		if ((this.frameLoop == null) || !this.frameLoop.isRunning()) {
			this.frameLoop = new CallbackRenderTask(
					this);
			this.frameLoop.setRunning(true);
			this.frameLoop.resume();
			AnimationThreadPool.getExecutorService().execute(
					this.frameLoop);
		}else{
			this.frameLoop.setRunning(true);
			this.frameLoop.resume();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// super.draw paints the clear background before the animation is drawn over it.
		super.draw(canvas);
		
		if (this.animationRoot.isFinished()) {
			
			// Only pauses the loop; any later draw while the root is still finished calls
			// onAnimationFinished again.
			this.frameLoop.pause();
			if (this.listener != null) {
				this.listener.onAnimationFinished();
			}
		} else {
			// One advance per draw call, so playback speed follows how often draw runs; a true
			// result is reported to the listener as a loop.
			boolean resetAnimation = this.animationRoot.advance(false);

			if (resetAnimation && (null != this.listener)) {
				this.listener.onAnimationLooped();
			}

			final float posX = this.positionX - this.offsetX;
			final float posY = this.positionY - this.offsetY;
			// There is no save or restore around this translate and scale, so they stay in effect
			// for the rest of this draw.
			canvas.translate(posX, posY);
			canvas.scale(this.scaleX, this.scaleY);
			if (this.clipEnabled) {
				canvas.clipRect(0, 0, this.originalWidth, this.originalHeight);
			}

			for (final AnimationNode node : this.bitmapAnimations) {
				Bitmap bm = FlaBitmapLoader
						.loadBitmap(node.timeline.getElementName());
				// Maps node alpha from 0 to 1 onto 0 to 255; for example, 0.5 gives 127 after
				// truncation.
				this.paint.setAlpha((int) (node.getAlpha() * 255.0f));
				// save and restore keep each node's matrix from stacking onto the next node.
				canvas.save();
				canvas.concat(node.getTransform());
				canvas.drawBitmap(bm, 0, 0, this.paint);
				canvas.restore();
			}
		}

	}

	public void setOnFlaViewListener(
			PlaybackControl.PlaybackListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFrame() {
		// Locks the surface canvas and posts it back without drawing on it; the painting happens
		// later in draw() after postInvalidate.
		Canvas canvas = null;
		try {
			canvas = this.getHolder().lockCanvas();
			// A null canvas means the surface is unavailable, so the loop is stopped;
			// surfaceCreated or play() can start a new one.
			if (canvas == null) {
				if (this.frameLoop != null) {
					this.frameLoop.setRunning(false);
				}
				return;
			}
			this.postInvalidate();
		} finally {
			// The canvas is unlocked only if the lock succeeded.
			if (canvas != null) {
				this.getHolder().unlockCanvasAndPost(canvas);
			}
		}
	}
}
