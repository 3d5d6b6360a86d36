/*
 * Steps through the frames of a spritesheet as time passes, for drawing with the source and
 * destination rects held here.
 */
package org.pelrirel.android.v6.custom.view.village;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.pelrirel.android.v6.custom.view.isometricMap.FrameUpdater;

public final class SpriteAnimation extends FrameUpdater {
	Bitmap spritesheet;
	int currentFrame;
	int frameCount;
	int frameWidth;
	int frameHeight;
	int posX;
	int posY;
	Rect srcRect;
	Rect dstRect;
	private int frameTimer = 0;

    @Override
	public final void update(long millis) {
		frameTimer = (int) (frameTimer + millis);
		// Once 100 ms have built up, the frame advances one step and wraps to 0 after the last.
		// Time past 100 is dropped, so 130 ms advances one frame and the timer restarts at 0.
		if (frameTimer >= 100) {
			currentFrame = ++currentFrame == frameCount ? 0 : currentFrame;
			frameTimer = 0;
		}
	}
}
