/*
 * Plays a frame animation on a SurfaceView. play resets the animator and either starts a new
 * FrameTask on the shared executor or resumes the existing one. Each tick checks that the surface
 * can still be locked, and stops the task when it cannot. Each draw advances the animator, applies
 * the offset, pivot and scale chosen by applyScalingMode, and paints every node in frames as a
 * cached bitmap with its own matrix and alpha. Once the animator reports it is finished, draw
 * pauses the task instead of painting.
 */
package app.animation2;

import org.pelrirel.android.v6.animation.flashanimation.FrameListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;

import app.download.ZipResourceCache;

/**
 * A render task on AnimationThreadPool's executor calls onFrame, which requests a redraw. draw(Canvas)
 * then steps the animation and paints it.
 */
public final class FlaSurfaceView extends SurfaceView implements FlaView, FrameListener {
    public SymbolNode animator;
    public float contentHeight;
    public float contentWidth;
    public int frameRate;
    public float offsetX;
    public float offsetY;
    public Paint paint;
    /**
     * pivotX and pivotY hold the translation computed by applyScalingMode, and draw subtracts it
     * from offsetX and offsetY.
     */
    public float pivotX;
    public float pivotY;
    public int repeatCount;
    public float scaleX;
    public float scaleY;
    public float viewHeight;
    public float viewWidth;
    public HashMap symbolMap;
    public ArrayList<SymbolNode> frames;
    public org.pelrirel.android.v6.animation.flashanimation.FrameLoop renderTask;
    public Listener listener;

    /**
     * The stored view size falls back to the source size when either target dimension is zero,
     * which gives a scale of 1. Cases 1 to 6 use one uniform scale taken from a single axis, and
     * the pivot shifts the overflow on the other axis. Example for case 2 with source 100x200 and
     * view 50x50: the scale is 0.5 and translateY is (200*0.5-50)*0.5=25, so draw shifts the
     * content up 25 pixels to centre it. Any other scaleType stretches each axis independently.
     */
    public final void applyScalingMode(int scaleType, float sourceWidth, float sourceHeight, float targetWidth, float targetHeight) {
        this.contentWidth = sourceWidth;
        this.contentHeight = sourceHeight;
        this.viewWidth = targetWidth;
        this.viewHeight = targetHeight;

        float translateX = 0.0f;
        float translateY = 0.0f;

        if (targetWidth == 0.0f || targetHeight == 0.0f) {
            this.viewWidth = sourceWidth;
            this.viewHeight = sourceHeight;
        }

        switch (scaleType) {
            case 1: // fit width, align top
                float scaleXOnly = this.viewWidth / sourceWidth;
                this.scaleY = scaleXOnly;
                this.scaleX = scaleXOnly;
                break;

            case 2: // fit width, center vertically
                float scaleXC = this.viewWidth / sourceWidth;
                this.scaleY = scaleXC;
                this.scaleX = scaleXC;
                translateY = (sourceHeight * scaleXC - this.viewHeight) * 0.5f;
                break;

            case 3: // fit width, align bottom
                float scaleXS = this.viewWidth / sourceWidth;
                this.scaleY = scaleXS;
                this.scaleX = scaleXS;
                translateY = sourceHeight * scaleXS - this.viewHeight;
                break;

            case 4: // fit height, align left
                float scaleYE = this.viewHeight / sourceHeight;
                this.scaleY = scaleYE;
                this.scaleX = scaleYE;
                break;

            case 5: // fit height, center horizontally
                float scaleYC = this.viewHeight / sourceHeight;
                this.scaleY = scaleYC;
                this.scaleX = scaleYC;
                translateX = (sourceWidth * scaleYC - this.viewWidth) * 0.5f;
                break;

            case 6: // fit height, align right
                float scaleYF = this.viewHeight / sourceHeight;
                this.scaleY = scaleYF;
                this.scaleX = scaleYF;
                translateX = sourceWidth * scaleYF - this.viewWidth;
                break;

            default:
                this.scaleX = this.viewWidth / sourceWidth;
                this.scaleY = this.viewHeight / sourceHeight;
                break;
        }

        this.pivotX = translateX;
        this.pivotY = translateY;
    }

    @Override
    public void onFrame() {
        Canvas canvas = null;
        try {
            // lockCanvas returns null when the surface is not available, and in that case the
            // render task is told to stop running.
            canvas = getHolder().lockCanvas();
            if (canvas != null) {
                postInvalidate();
            } else if (this.renderTask != null) {
                this.renderTask.setRunning(false);
            }
        } finally {
            // Every successful lock must be released, including when postInvalidate throws.
            if (canvas != null) {
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // draw requires animator, frames and paint to be set. renderTask is needed as well once
        // the animator reports it is finished.
        super.draw(canvas);
        if (this.animator.isFinished()) {
            // Pausing rather than stopping leaves the task alive, so play can resume it.
            this.renderTask.pause();
            if (this.listener != null) {
                this.listener.onEnd();
            }
        } else {
            SymbolNode animator = this.animator;
            // The listener's onFrame fires only when advance returns true, while painting happens
            // on every pass.
            if (animator.advance(false)) {
                if (this.listener != null) {
                    this.listener.onFrame();
                }
            }

            // Translation is applied before scaling, so offsets and pivots are in view pixels, not
            // content units.
            canvas.translate(this.offsetX - this.pivotX, this.offsetY - this.pivotY);
            canvas.scale(this.scaleX, this.scaleY);

            ArrayList<SymbolNode> frames = this.frames;
            int frameCount = frames.size();
            int i = 0;

            while (i < frameCount) {
                Object frameObj = frames.get(i);
                SymbolNode frame = (SymbolNode) frameObj;
                Bitmap bitmap = ZipResourceCache.loadBitmap(frame.timeline.getElementName());

                Paint paint = this.paint;
                // getScale is mapped to the 0 to 255 alpha range. For example, 0.5 gives an alpha
                // of 127 after truncation.
                float alpha = frame.getScale() * 255;
                int alphaInt = (int)alpha;
                paint.setAlpha(alphaInt);

                // save and restore keep each node's matrix from accumulating onto the next node,
                // while the shared translate and scale stay in place.
                canvas.save();
                Matrix matrix = frame.computeMatrix();
                canvas.concat(matrix);

                float dx = 0.0f;
                float dy = 0.0f;
                // Each bitmap is drawn at the origin, so its position comes entirely from the
                // node's matrix.
                canvas.drawBitmap(bitmap, dx, dy, this.paint);

                canvas.restore();
                i++;
            }
        }
    }

    @Override
    public void dispose() {
        if (this.renderTask != null) {
            this.renderTask.setRunning(false);
        }
    }

    @Override
    public void play() {
        this.animator.reset();
        // A new task is created and submitted only when none exists or the previous one has
        // stopped running. Otherwise the running task is resumed, so no second task competes for
        // the same surface.
        if (this.renderTask == null || !this.renderTask.isRunning()) {
            this.renderTask = new FrameTask(this);
            this.renderTask.setRunning(true);
            this.renderTask.resume();
            org.pelrirel.android.v6.animation.flashanimation.AnimationThreadPool.getExecutorService().execute(this.renderTask);
        } else {
            this.renderTask.setRunning(true);
            this.renderTask.resume();
        }
    }

    public void setCurrentScalingMode(int scalingMode) {
        // The stored sizes are reused, so if an earlier call replaced a zero target with the
        // source size, that replacement persists here.
        applyScalingMode(scalingMode, this.contentWidth, this.contentHeight, this.viewWidth, this.viewHeight);
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
        // The rate is stored locally and also passed to the animator through setFrameIndex.
        this.animator.setFrameIndex(frameRate);
    }

    public void setLoopStartFrame(int startFrame) {
        this.animator.setStep(startFrame);
    }

    public void setOnFlaViewListener(Listener listener) {
        this.listener = listener;
    }

    public void setPauseSleepTime(int sleepTime) {
        // This call is ignored if no task exists yet.
        if (this.renderTask != null) {
            this.renderTask.setPauseSleepTime(sleepTime);
        }
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        // The count is kept on the view as well as passed to the animator via setRepeat.
        this.animator.setRepeat(repeatCount);
    }

    public void setShouldLoop(boolean shouldLoop) {
        // The loop flag is forwarded to the animator through setVisible.
        this.animator.setVisible(shouldLoop);
    }

    @Override
    public void stop() {
        // Does nothing until play or surfaceCreated has created a task.
        if (this.renderTask != null) {
            this.renderTask.setRunning(false);
        }
    }

    public FlaSurfaceView(Context context) {
        super(context);
    }
}
