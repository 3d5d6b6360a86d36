/*
 * Moves a point linearly from a start to an end position over a fixed duration, driven by repeated
 * update calls, and advances a sprite frame index on each call. Time is measured by the wall clock
 * from the first update, plus an offset that lets the animation begin partway through. When the
 * position reaches the end, an attached listener is told once.
 */
package org.pelrirel.android.v6.custom.view.global.map;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import org.pelrirel.android.v6.custom.view.isometricMap.FrameUpdater;

public final class MoveAnimation extends FrameUpdater {

    interface AnimationListener {
        void onAnimationEnd();
    }

    // timer / animation data
    private long duration; // how long, in ms, to spend animating
    /**
     * Milliseconds added to the measured time, so the animation runs as if it had already been
     * playing that long.
     */
    private long elapsedOffset;

    float cellWidth;
    float cellHeight;

    Rect clipRect;

    // path of sprite sheet to use
    String imagePath;
    // paint to do drawing
    Paint paint;

    private long currentTime;
    private long startTime;
    private int frameCount;
    private boolean started = false;
    AnimationListener listener;

    RectF bounds;
    private boolean finished;

    int[] margins = { 0, 0, 0, 0 };

    float currentX, currentY;
    int startX = 0, startY = 0, endX = 0, endY = 0;
    int frameIndex = 0;
    private float currentValue;

    public MoveAnimation(String path, float sprWidth, float sprHeight, int numRows, int numCols, Point start, Point end, long time, long offset, int color) {
        finished = false;
        bounds = new RectF();
        clipRect = new Rect();
        imagePath = path;
        frameCount = 10;
        // The sprite sheet is split into 10 equal-width cells in one row, matching frameCount.
        cellWidth = sprWidth / 10.0F;
        cellHeight = sprHeight / 1.0F;
        startX = start.x;
        startY = start.y;
        endX = end.x;
        endY = end.y;
        duration = time;
        elapsedOffset = offset;
        paint = new Paint();
        paint.setColor(color);
        paint.setAlpha(128);
        paint.setAntiAlias(false);
        // This half-transparent, 3 px round-jointed stroke paint is the one left in the field.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setAlpha(128);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3);
        // The position at the offset time is set here, so the point has a valid place before the
        // first update.
        currentX = interpolate(startX, endX, offset);
        currentY = interpolate(startY, endY, offset);
    }

    /**
     * Linear interpolation: start 0, end 100, duration 1000 and dt 250 give 25. Once dt reaches
     * the duration, end is returned exactly, which the equality test in update relies on.
     */
    private float interpolate(float start, float end, long dt) {
        if (dt >= duration)
            currentValue = end;
        else {
            currentValue = (start + (dt * (end - start)) / duration);
            if (dt >= duration)
                currentValue = end;
        }
        return currentValue;
    }

    @Override
    public final void update(long dt) {
        if (!started) {
            // The clock starts on the first update call, not at construction.
            startTime = System.currentTimeMillis();
            started = true;
        }
        currentTime = System.currentTimeMillis();
        long t = (currentTime - startTime) + elapsedOffset;
        currentX = interpolate(startX, endX, t);
        currentY = interpolate(startY, endY, t);
        // finished is set only once a listener has been called. With no listener attached, the end
        // check keeps running, so a listener attached later still gets the call.
        if (currentX == endX && currentY == endY && !finished) {
            if (listener != null) {
                listener.onAnimationEnd();
                finished = true;
            }
        }
        // Cycles 0 to 9, advancing one frame per update call whatever the elapsed time.
        frameIndex++;
        frameIndex %= frameCount;
    }
}
