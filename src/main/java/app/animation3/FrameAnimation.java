/*
 * Steps a sprite-sheet frame index forward as the frame listener receives time deltas. The sheet,
 * grid, frame size and source and destination rectangles are public fields that other code reads.
 * onFrame changes only the frame counter and the elapsed time.
 */
package app.animation3;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.map.render.FrameListener;

public final class FrameAnimation extends FrameListener {
    public int columns;
    public Bitmap spriteSheet;
    public int currentFrame;
    public int frameCount;
    public int frameHeight;
    public int frameWidth;
    public int rows;
    public Rect srcRect;
    public Rect dstRect;
    public int elapsed = 0;

    @Override
    public final void onFrame(long deltaTime) {
        // Advances to the next frame (wrapping around) once 100 time units have accumulated
        elapsed = (int) (elapsed + deltaTime);
        if (elapsed >= 100) {
            currentFrame++;
            if (currentFrame == frameCount) {
                currentFrame = 0;
            }
            // Resetting to zero rather than subtracting 100 drops the excess, so a delta of 250
            // still advances just one frame.
            elapsed = 0;
        }
    }
}
