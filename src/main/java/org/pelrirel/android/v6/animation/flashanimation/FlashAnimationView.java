/*
 * Plays the same node-based bitmap animation on a TextureView, drawing each frame through
 * lockCanvas() instead of the view hierarchy. The constructor sets up bitmap overrides and
 * scaling. updateScaling() can be rerun later with a new mode, and the setters forward playback
 * settings to the root node. A render task starts either when the surface texture becomes
 * available or when play() is called. onFrame() locks the canvas, and drawFrame() clears it,
 * advances the root node and paints each bitmap node. onFrame(), the restart in play() and the
 * surface-destroyed callback all synchronize on the view.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;

public final class FlashAnimationView extends TextureView implements FrameListener, PlaybackControl {
	private boolean clipEnabled;
	private PlaybackListener listener;

	/**
	 * Starts as a LockCanvasRenderer and is replaced by a CallbackRenderTask whenever a new task
	 * must start; it is never null after construction.
	 */
	private FrameLoop renderer;

	private ArrayList<AnimationNode> bitmapAnimations;
	private AnimationNode animationRoot;

	private Paint paint;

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
	private int loopStartFrame;
	private int frameRate;

	private Map<String, String> bitmapOverrides;

	public FlashAnimationView(ArrayList<AnimationNode> bitmapAnimations, AnimationNode animationClip,
			float originalWidth, float originalHeight, float positionX, float positionY, float targetWidth,
			float targetHeight, int scalingMode, boolean shouldLoop, int repeatCount, int frameRate,
			Map<String, String> bitmapOverrides, boolean dissableAntialise) {
		// Uses the application instance as the context, and the layout params request the full
		// display size in pixels.
		super(PelriRelV6App.getInstance());

		this.setLayoutParams(new ViewGroup.LayoutParams(PelriRelV6App.getInstance().getResources().getDisplayMetrics().widthPixels, PelriRelV6App.getInstance().getResources().getDisplayMetrics().heightPixels));

		this.bitmapAnimations = bitmapAnimations;
		animationRoot = animationClip;

		clipEnabled = false;

		this.paint = new Paint();
		// Dithering is only touched when antialiasing is enabled.
		if (!dissableAntialise) {
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setDither(false);
		}

		this.bitmapOverrides = bitmapOverrides;

		renderer = new LockCanvasRenderer(this);

		this.setSurfaceTextureListener(new SurfaceTextureListener() {
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
				// Makes the same start-or-resume choice as play(): a stopped renderer is replaced
				// by a new task executed on the shared pool, and a running one is only resumed.
				if (renderer == null || !renderer.isRunning()) {
					// Start a new render task
					renderer = new CallbackRenderTask(FlashAnimationView.this);
					renderer.setRunning(true);
					renderer.resume();
					AnimationThreadPool.getExecutorService().execute(renderer);
				} else {
					// If renderer is paused - resume animation
					renderer.resume();
					renderer.setRunning(true);
				}
			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
			}

			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
				// Taking the view's lock waits for any onFrame() in progress, so the renderer
				// stops between frames.
				synchronized (FlashAnimationView.this) {
					renderer.setRunning(false);
				}
				// Returning true lets TextureView release the surface texture itself.
				return true;
			}

			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture surface) {
			}
		});

		applyBitmapOverrides();

		this.positionX = positionX;
		this.positionY = positionY;
		// Stores the sizes and the mode, then derives the scale and offsets.
		updateScaling(originalWidth, originalHeight, targetWidth, targetHeight, scalingMode);

		this.shouldLoop = shouldLoop;
		this.repeatCount = repeatCount;
		this.frameRate = frameRate;

		animationClip.setLoop(this.shouldLoop);
		animationClip.setRepeatCount(this.repeatCount);
		animationClip.setFrameRate(this.frameRate);

		// A transparent background together with setOpaque(false) lets content behind the view
		// show through the cleared areas of each frame.
		setBackgroundColor(Color.TRANSPARENT);
		setOpaque(false);
	}

	/**
	 * Also called by setCurrentScalingMode() with the stored sizes. Because zero targets are
	 * replaced here by the original size, later calls see those fallback values.
	 */
	private void updateScaling(float originalWidth, float originalHeight, float targetWidth, float targetHeight,
			int scalingNode) {
		this.originalWidth = originalWidth;
		this.originalHeight = originalHeight;
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
		scalingMode = scalingNode;

		float offsetX = 0, offsetY = 0;

		if (targetWidth == 0 || targetHeight == 0) {
			this.targetWidth = this.originalWidth;
			this.targetHeight = this.originalHeight;
		}

		// Modes 1-3 fit the width and modes 4-6 fit the height, keeping the aspect ratio; other
		// values stretch each axis. With original 200x100, target 50x50 and mode 5, the scale is
		// 0.5 and offsetX is (100-50)/2 = 25, centring horizontally. Mode 6 gives offsetX 50,
		// which aligns the right edges.
		switch (scalingMode) {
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
		default:
			scaleX = this.targetWidth / this.originalWidth;
			scaleY = this.targetHeight / this.originalHeight;
		}

		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is consumed, so views below never receive it.
		return true;
	}

	/**
	 * Only the mode changes; the original and target sizes are reused.
	 */
	public void setCurrentScalingMode(int scalingMode) {
		updateScaling(originalWidth, originalHeight, targetWidth, targetHeight, scalingMode);
	}

	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
		this.animationRoot.setFrameRate(frameRate);
	}

	public void setShouldLoop(boolean isLooped) {
		shouldLoop = isLooped;
		this.animationRoot.setLoop(shouldLoop);
	}

	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount - 1;
		this.animationRoot.setRepeatCount(repeatCount);
	}

	public void setLoopStartFrame(int loopStartFrame) {
		this.loopStartFrame = loopStartFrame;
		this.animationRoot.setLoopStartFrame(this.loopStartFrame);
	}

	@Override
	public void pause() {
		// Only clears the running flag; the next play() or surface creation then starts a fresh
		// task.
		renderer.setRunning(false);
	}

	public void setPauseSleepTime(int sleep) {
		if(renderer != null){
			// Goes to the current renderer only; the value is not reapplied when play() or the
			// surface callback creates a new task.
			renderer.setPauseSleepTime(sleep);
		}
	}

	@Override
	public void play() {
		// The restart holds the same lock as onFrame(), so it cannot interleave with a frame drawn
		// there.
		synchronized (this) {
			animationRoot.restart();
		}
		// A renderer stopped by pause() or by surface destruction is replaced with a new task on
		// the shared executor rather than restarted.
		if (renderer == null || !renderer.isRunning()) {
			// Start a new render task
			renderer = new CallbackRenderTask(this);
			renderer.setRunning(true);
			renderer.resume();
			AnimationThreadPool.getExecutorService().execute(renderer);
		} else {
			// If renderer is paused - resume animation
			renderer.resume();
			renderer.setRunning(true);
		}
	}

	/**
	 * Applies each node's name override, if any, and makes sure the loader has the resulting
	 * bitmap cached.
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

	public void drawFrame(Canvas canvas) {
		// Always clear the surface
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		// Clearing happens before this check, so once the root is finished each posted frame is
		// empty, and the renderer is paused and the listener called again.
		if (animationRoot.isFinished()) {
			renderer.pause();

			if (listener != null) {
				listener.onAnimationFinished();
			}
		} else {
			boolean looped = animationRoot.advance(false);
			if (looped && listener != null) {
				listener.onAnimationLooped();
			}

			// Applied before the node loop, so every node transform is relative to the scaled
			// animation space.
			canvas.translate(positionX - offsetX, positionY - offsetY);
			canvas.scale(scaleX, scaleY);
			if (clipEnabled) {
				canvas.clipRect(0, 0, originalWidth, originalHeight);
			}

			for (AnimationNode bitmapAnim : bitmapAnimations) {
				final String imageName = bitmapAnim.timeline.getElementName();
				final Bitmap bitmap = FlaBitmapLoader.loadBitmap(imageName);

				// Node alpha in 0..1 is scaled to 0..255 and truncated.
				paint.setAlpha((int) (bitmapAnim.getAlpha() * 255));

				// save/restore keeps each node's transform from affecting the next node.
				canvas.save();

				canvas.concat(bitmapAnim.getTransform());
				canvas.drawBitmap(bitmap, 0, 0, paint);

				canvas.restore();
			}
		}
	}

	public void setOnFlaViewListener(PlaybackListener listener) {
		this.listener = listener;
	}

	/**
	 * lockCanvas() returns null when no surface is available; nothing is then drawn or posted.
	 */
	@Override
	public void onFrame() {
		synchronized (this) {
			Canvas canvas = null;
			try {
				canvas = lockCanvas();

				if (canvas != null) {
					drawFrame(canvas);
				}
			} finally {
				// The canvas is posted whenever it was locked, even if drawFrame() throws, so the
				// surface is not left locked.
				if (canvas != null) {
					//draw the surface view
					unlockCanvasAndPost(canvas);
				}
			}
		}
	}
}
