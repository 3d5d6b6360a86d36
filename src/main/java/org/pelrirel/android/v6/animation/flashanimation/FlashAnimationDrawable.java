/*
 * Plays a node-based bitmap animation as an Android Drawable. The constructor applies bitmap name
 * overrides, preloads the bitmaps, and computes one scale and offset from the original size, the
 * target size and the scaling mode. play() rewinds the root timeline and starts a
 * HandlerFrameLoop, whose onFrame callback only calls invalidateSelf(). The host's resulting
 * draw() calls advance the root node and paint each bitmap node with its own transform and alpha.
 * While renderLoop is null, draw() paints nothing.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Map;

/**
 * Drawable form of the same animation. HandlerFrameLoop only invalidates, and each draw() call advances
 * the timeline one step and paints it.
 */
public final class FlashAnimationDrawable extends Drawable implements FrameListener,PlaybackControl {
	/**
	 * When true, draw() clips to the unscaled animation bounds after translating and scaling.
	 */
	private boolean clipEnabled;
	private PlaybackListener listener;

	/**
	 * Created by play(); while null, draw() neither advances the timeline nor notifies the
	 * listener.
	 */
	public HandlerFrameLoop renderLoop;

	/**
	 * Leaf nodes, each drawn as one bitmap in list order, so later entries paint over earlier
	 * ones.
	 */
	private ArrayList<AnimationNode> bitmapAnimations;

	public AnimationNode animationRoot;

	private Paint paint;

	/**
	 * Computed once in the constructor; draw() translates by position minus offset, then scales.
	 */
	private float scaleX;
	private float scaleY;
	private float offsetX;
	private float offsetY;
	private float originalWidth;
	private float originalHeight;
	private float targetWidth;
	private float targetHeight;
	private float positionX;
	private float positionY;
	private int scalingMode;

	private boolean shouldLoop;
	private int repeatCount;
	public int loopStartFrame;
	private int frameRate;

	/**
	 * Maps an element name to the bitmap name used in its place; may be null.
	 */
	private Map<String, String> bitmapOverrides;

	public FlashAnimationDrawable(ArrayList<AnimationNode> bitmapAnimations, AnimationNode animationClip,
			float originalWidth, float originalHeight, float positionX, float positionY, float targetWidth,
			float targetHeight, int scalingMode, boolean shouldLoop, int repeatCount, int frameRate,
			Map<String, String> bitmapOverrides, boolean dissableAntialise) {
		super();

		this.bitmapAnimations = bitmapAnimations;
		animationRoot = animationClip;

		clipEnabled = false;

		this.paint = new Paint();

		// Antialiasing and filtering are on unless the caller disables them; dithering stays off
		// either way.
		if (!dissableAntialise) {
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
		}
		paint.setDither(false);

		this.bitmapOverrides = bitmapOverrides;

		// Runs before any drawing, so each node already carries its final bitmap name and the
		// loader has that bitmap cached.
		applyBitmapOverrides();

		this.positionX = positionX;
		this.positionY = positionY;
		this.originalWidth = originalWidth;
		this.originalHeight = originalHeight;
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
		this.scalingMode = scalingMode;

		float offsetX = 0, offsetY = 0;

		// A zero target dimension falls back to the original size, so the default mode then gives
		// scale 1 on both axes.
		if (targetWidth == 0 || targetHeight == 0) {
			this.targetWidth = this.originalWidth;
			this.targetHeight = this.originalHeight;
		}

		// Modes 1-3 fit the width and modes 4-6 fit the height, keeping the aspect ratio. With
		// original 100x200, target 50x50 and mode 2, the scale is 0.5 and offsetY is
		// (200*0.5-50)/2 = 25, which centres the content vertically. Mode 3 gives offsetY 50,
		// which aligns the bottom edges.
		switch (this.scalingMode) {
		case 1:
			scaleX = this.targetWidth / this.originalWidth;
			scaleY = scaleX;
			break;
		case 2:
			scaleX = this.targetWidth / this.originalWidth;
			scaleY = scaleX;
			offsetY = (originalHeight * scaleY - this.targetHeight) / 2;
			break;
		case 3:
			scaleX = this.targetWidth / this.originalWidth;
			scaleY = scaleX;
			offsetY = originalHeight * scaleY - this.targetHeight;
			break;
		case 4:
			scaleY = this.targetHeight / originalHeight;
			scaleX = scaleY;
			break;
		case 5:
			scaleY = this.targetHeight / originalHeight;
			scaleX = scaleY;
			offsetX = (originalWidth * scaleX - this.targetWidth) / 2;
			break;
		case 6:
			scaleY = this.targetHeight / originalHeight;
			scaleX = scaleY;
			offsetX = originalWidth * scaleX - this.targetWidth;
			break;
		// Any other mode stretches each axis independently.
		default:
			scaleX = this.targetWidth / this.originalWidth;
			scaleY = this.targetHeight / this.originalHeight;
		}

		this.offsetX = offsetX;
		this.offsetY = offsetY;

		this.shouldLoop = shouldLoop;
		this.repeatCount = repeatCount;
		this.frameRate = frameRate;

		// The root node receives the playback settings before any play() call.
		animationClip.setLoop(this.shouldLoop);
		animationClip.setRepeatCount(this.repeatCount);
		animationClip.setFrameRate(this.frameRate);
	}

	@Override
	public void pause() {
		if (renderLoop != null)
			renderLoop.setRunning(false);
	}

	@Override
	public void play() {
		// Every play() rewinds the root, so calling it after pause() starts from the beginning
		// rather than continuing.
		animationRoot.restart();
		// pause() clears the loop's running flag, so a paused loop always takes this branch. The
		// old loop stops rescheduling itself on its next run, and a fresh loop is posted.
		if (renderLoop == null || !renderLoop.isRunning()) {
			// Start a new render loop
			renderLoop = new HandlerFrameLoop(FlashAnimationDrawable.this);
			renderLoop.setRunning(true);
			renderLoop.resume();
			// Posting the loop itself starts its self-rescheduling run() chain.
			renderLoop.post(renderLoop);
		} else {
			// If renderer is paused - resume animation
			renderLoop.setRunning(true);
			renderLoop.resume();
		}
	}

	/**
	 * Replaces each node's element name with its override, if one exists, and loads the resulting
	 * bitmap when the loader has not cached it.
	 */
	private void applyBitmapOverrides() {
		for (AnimationNode anim : bitmapAnimations) {
			String newBitmapName = anim.timeline.getElementName();

			if (bitmapOverrides != null && bitmapOverrides.containsKey(newBitmapName)) {
				newBitmapName = bitmapOverrides.get(newBitmapName);
				anim.timeline.setElementName(newBitmapName);
			}

			if (!FlaBitmapLoader.isBitmapCached(newBitmapName)) {
				FlaBitmapLoader.loadBitmap(newBitmapName);
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Once the root is finished, every later draw() pauses the loop and calls the listener
		// again.
		if (this.animationRoot.isFinished()) {
			if (renderLoop != null) {
				renderLoop.pause();

				if (listener != null) {
					listener.onAnimationFinished();
				}
			}
		} else {
			if (renderLoop != null) {
				// A true result from advance() is reported to the listener as a loop.
				boolean looped = animationRoot.advance(false);
				if (looped && listener != null) {
					listener.onAnimationLooped();
				}

				// Restoring to this count undoes the translate, scale and clip, leaving the host
				// canvas as it was.
				int saveCount = canvas.save();
				canvas.translate(positionX - offsetX, positionY - offsetY);
				canvas.scale(scaleX, scaleY);
				if (clipEnabled) {
					canvas.clipRect(0, 0, originalWidth, originalHeight);
				}

				Bitmap bitmap;

				for (AnimationNode bitmapAnim : bitmapAnimations) {
					String imageName = bitmapAnim.timeline.getElementName();
					// The loader is asked for the bitmap on each frame; the constructor already
					// cached it.
					bitmap = FlaBitmapLoader.loadBitmap(imageName);

					// Node alpha is taken as 0..1; for example, 0.5 becomes 127 because the cast
					// truncates.
					paint.setAlpha((int) (bitmapAnim.getAlpha() * 255));

					// Each node's transform is applied on top of the shared translate and scale,
					// then undone before the next node.
					int saveCount2 = canvas.save();
					canvas.concat(bitmapAnim.getTransform());
					canvas.drawBitmap(bitmap, 0, 0, paint);
					canvas.restoreToCount(saveCount2);
				}
				canvas.restoreToCount(saveCount);
			}
		}
	}

	public void setOnFlaViewListener(PlaybackListener listener) {
		this.listener = listener;
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		// Bitmaps are drawn with per-node alpha and may leave areas empty.
		return PixelFormat.TRANSLUCENT;
	}

	/**
	 * invalidateSelf() only reaches the drawable's callback, so no frame advances while no host is
	 * attached.
	 */
	@Override
	public void onFrame() {
		invalidateSelf();
	}
}
