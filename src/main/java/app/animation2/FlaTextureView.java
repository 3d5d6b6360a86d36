/*
 * Plays the animation model on a TextureView and paints from the render task's thread instead of
 * in the view's draw pass. play and TextureListener submit a FrameTask to AnimationThreadPool's
 * executor. Each tick locks the texture's canvas while holding the view's monitor, lets drawFrame
 * clear it, advance animator and paint every node in frames, and then posts it. applyScalingMode
 * and the setters behave like those of the SurfaceView variant, and the view consumes every touch
 * event.
 */
package app.animation2;

import org.pelrirel.android.v6.animation.flashanimation.FrameListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.HashMap;

import app.download.ZipResourceCache;

/**
 * Unlike the SurfaceView variant, onFrame paints straight into the locked TextureView canvas
 * through drawFrame.
 */
public final class FlaTextureView extends TextureView implements FlaView, FrameListener {
    public SymbolNode animator;
    public float contentHeight;
    public float contentWidth;
    public int frameRate;
    public float offsetX;
    public float offsetY;
    public Paint paint;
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
     * Same scaling rules as the SurfaceView variant. Example with mode 5, source 300×400 and view
     * 400×800: scale is 2, the scaled width is 600, and pivotX = (600 − 400) × 0.5 = 100.
     */
    public final void applyScalingMode(int scaleType, float sourceWidth, float sourceHeight, float targetWidth, float targetHeight) {
        this.contentWidth = sourceWidth;
        this.contentHeight = sourceHeight;
        this.viewWidth = targetWidth;
        this.viewHeight = targetHeight;

        float translateY = 0.0f;
        float translateX = 0.0f;

        // A zero target width or height makes the view size equal the source size, so every mode
        // ends up with scale 1 and a pivot of 0.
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
                // Positive when the scaled content is wider than the view, which moves it left so
                // its middle is shown.
                translateX = (sourceWidth * scaleYC - this.viewWidth) * 0.5f;
                break;

            case 6: // fit height, align right
                float scaleYF = this.viewHeight / sourceHeight;
                this.scaleY = scaleYF;
                this.scaleX = scaleYF;
                translateX = sourceWidth * scaleYF - this.viewWidth;
                break;

            // Mode 0 and any unlisted value scale each axis on its own; 300×400 into 400×800 gives
            // 1.33 by 2.
            default:
                this.scaleX = this.viewWidth / sourceWidth;
                this.scaleY = this.viewHeight / sourceHeight;
                break;
        }

        this.pivotX = translateX;
        this.pivotY = translateY;
    }

    /**
     * Holding the view's monitor means one lock, draw, unlock sequence completes before another
     * caller of this method starts. A null canvas (texture not ready) skips the frame without
     * stopping the task, unlike in the SurfaceView variant.
     */
    @Override
    public void onFrame() {
        synchronized (this) {
            Canvas canvas = null;
            try {
                canvas = this.lockCanvas();
                if (canvas != null) {
                    this.drawFrame(canvas);
                }
            } finally {
                if (canvas != null) {
                    this.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Resets animator; a new task is submitted only when none is running, otherwise the existing
     * one is resumed and marked running.
     */
    @Override
    public void play() {
        this.animator.reset();
        if (this.renderTask == null || !this.renderTask.isRunning()) {
            this.renderTask = new FrameTask(this);
            this.renderTask.setRunning(true);
            this.renderTask.resume();
            org.pelrirel.android.v6.animation.flashanimation.AnimationThreadPool.getExecutorService().execute(this.renderTask);
        } else {
            this.renderTask.resume();
            this.renderTask.setRunning(true);
        }
    }

    /**
     * Reads the sizes stored by an earlier applyScalingMode call, so that call must come first.
     */
    public void setCurrentScalingMode(int scalingMode) {
        applyScalingMode(scalingMode, this.contentWidth, this.contentHeight, this.viewWidth, this.viewHeight);
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
        this.animator.setFrameIndex(frameRate);
    }

    public void setLoopStartFrame(int startFrame) {
        this.animator.setStep(startFrame);
    }

    public void setOnFlaViewListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Ignored when no task exists yet; the value is not kept for a task created later.
     */
    public void setPauseSleepTime(int sleepTime) {
        if (this.renderTask != null) {
            this.renderTask.setPauseSleepTime(sleepTime);
        }
    }

    /**
     * The field gets one less than the argument while animator receives the argument unchanged;
     * for example, 3 stores 2 and passes 3.
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount - 1;
        this.animator.setRepeat(repeatCount);
    }

    public void setShouldLoop(boolean shouldLoop) {
        this.animator.setVisible(shouldLoop);
    }

    public final void drawFrame(Canvas canvas) {
        // Clears the whole canvas to transparent before anything else, including on the finishing
        // frame, so a finished animation leaves a blank texture behind.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        // renderTask must exist here; after the pause, FrameTask skips onFrame, so onEnd is
        // reported once per finish.
        if (this.animator.isFinished()) {
            this.renderTask.pause();
            if (this.listener != null) {
                this.listener.onEnd();
            }
            return;
        }

        // The listener's onFrame is called only when advance(false) returns true.
        if (this.animator.advance(false) && this.listener != null) {
            this.listener.onFrame();
        }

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
            // Alpha comes from the node's getScale() times 255, truncated; 0.5 gives 127.
            float alpha = frame.getScale() * 255;
            int alphaInt = (int)alpha;
            paint.setAlpha(alphaInt);

            // The per-node save and restore keep one node's matrix from affecting the next.
            canvas.save();
            Matrix matrix = frame.computeMatrix();
            canvas.concat(matrix);

            float dx = 0.0f;
            float dy = 0.0f;
            canvas.drawBitmap(bitmap, dx, dy, this.paint);

            canvas.restore();
            i++;
        }
    }

    @Override
    public void dispose() {
        if (this.renderTask != null) {
            this.renderTask.setRunning(false);
        }
    }

    /**
     * Only clears running, like dispose; a null task is tolerated here.
     */
    @Override
    public void stop() {
        if (this.renderTask != null) {
            this.renderTask.setRunning(false);
        }
    }

    // Always throws.
    public FlaTextureView() {
        super((Context) null);
        throw new NullPointerException();
    }

    /**
     * animator, paint, frames and renderTask start out null and must be set before drawing or
     * before the setters that use them.
     */
    public FlaTextureView(Context context) {
        super(context);
    }
}
