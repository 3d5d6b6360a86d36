/*
 * Plays a looping animation from a horizontal sprite strip. It supplies the source rectangle of
 * the current frame and a destination rectangle for drawing it, and frames advance through update
 * calls driven by elapsed time.
 */
package org.pelrirel.android.v6.custom.view.village;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.pelrirel.android.v6.custom.view.isometricMap.MapAnimation;

public class StaticVillageAnimation extends MapAnimation {
	private static final int FPS = 10;
	private static final int MAX_DELTA = 1000 / FPS;

	private Bitmap spritesheet;
	private int totalFrames, currentFrameIndex;
	private int frameHeight, frameWidth;
	private int x, y;

	private Rect currentFrame, frameDestination;

	public Bitmap getSpritesheet() {
		return spritesheet;
	}

	public void setSpritesheet(Bitmap spritesheet) {
		if (spritesheet != null) {
			this.spritesheet = spritesheet;
			// Frames are treated as squares whose side equals the sheet height.
			frameHeight = spritesheet.getHeight();
			frameWidth = spritesheet.getHeight();
			totalFrames = getTotalFrames(spritesheet);
			currentFrameIndex = 0;
		} else
			throw new NullPointerException("Spritesheet can't be null");
	}

	/**
	 * Example: a 640x128 sheet gives 640 / 128 = 5 frames; leftover width smaller than one frame
	 * is dropped.
	 */
	private int getTotalFrames(Bitmap spritesheet) {
		int spritesheetWidth = spritesheet.getWidth();
		int totalFrames = spritesheetWidth / frameWidth;
		return totalFrames;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	@Override
	public void update(long deltaTime) {
		// At most one frame advances per call, however large the delta; calls with less than 100
		// ms advance nothing.
		if (MAX_DELTA <= deltaTime) {
			currentFrameIndex++;
			if (currentFrameIndex == totalFrames) {
				currentFrameIndex = 0;
			}
		}
	}

	public Rect getCurrentFrame() {
		if (currentFrame == null)
			currentFrame = new Rect();

		// Example: index 3 with 128-pixel frames gives left 384 and right 512. The same Rect is
		// reused on every call, so callers should not keep it.
		currentFrame.left = currentFrameIndex * frameWidth;
		currentFrame.top = 0;
		currentFrame.right = currentFrame.left + frameWidth;
		currentFrame.bottom = frameHeight;

		return currentFrame;
	}

	public Rect getFrameDestination() {
		// This rectangle is built once from x and y on the first call; later setX or setY calls do
		// not move it.
		if (frameDestination == null) {
			frameDestination = new Rect(x, y, x + frameWidth, y + frameHeight);
		}

		return frameDestination;
	}
}
