/*
 * Plays an animation tree (rootFrame) on a weakly held View and schedules redraws through the
 * Handler-based FrameLoop. play and seek create and post a loop when there is none to reuse, stop
 * only clears its running flag, and dispose removes the pending callback and clears the view
 * reference. While drawing, the loop is paused once the tree reports it has finished, and the
 * listener is told about advanced frames and the end. Each node in frames is drawn as a bitmap
 * looked up by its timeline's element name, using that node's own matrix and alpha.
 */
package app.animation2;

import org.pelrirel.android.v6.animation.flashanimation.FrameListener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import app.download.ZipResourceCache;

/**
 * FrameLoop calls onFrame, which invalidates the view. The view's draw pass then calls
 * draw(Canvas), which steps the animation and paints it.
 */
public final class FlaAnimationPlayer implements FlaView, FrameListener {
    public int frameRate;
    /**
     * offsetX − originX and offsetY − originY form the canvas translation that draw applies before
     * scaleX and scaleY.
     */
    public float offsetX;
    public float offsetY;
    public Paint paint;
    public float originX;
    public float originY;

    /**
     * Runs from FrameLoop.run on the looper of the thread that created the loop, and a live view
     * is only invalidated, so the painting happens later in draw. A null viewRef makes the player
     * dispose itself. A cleared or collected reference does nothing, and the loop keeps reposting.
     */
    @Override
    public final void onFrame() {
        WeakReference<View> ref = this.viewRef;
        if (ref != null) {
            View view = (View) ref.get();
            if (view != null) {
                view.invalidate();
            }
        } else {
            dispose();
        }
    }

    public float pivotX;
    public float pivotY;
    public FrameLoop frameLoop;
    public Listener listener;
    /**
     * Shared playback position: play resets it, seek jumps it, and draw advances it and asks
     * whether it has finished.
     */
    public SymbolNode rootFrame;
    public int repeatCount;
    public float scaleX;
    public float scaleY;
    public HashMap symbolMap;
    public WeakReference<View> viewRef;
    /**
     * Nodes are painted in list order, so later entries appear on top of earlier ones.
     */
    public ArrayList<SymbolNode> frames;

    /**
     * Restarts from the beginning. A new loop is created and posted only if there is none or the
     * old one stopped running; otherwise the existing loop is re-armed, so no second
     * self-reposting chain is started.
     */
    @Override
    public final void play() {
        this.rootFrame.reset();
        if (this.frameLoop == null || !this.frameLoop.running) {
            this.frameLoop = new FrameLoop(this);
            this.frameLoop.setRunning(true);
            this.frameLoop.paused = false;
            // FrameLoop is both the Handler and the Runnable, so it posts itself; each run posts
            // again while running stays true.
            this.frameLoop.post(this.frameLoop);
        } else {
            this.frameLoop.setRunning(true);
            this.frameLoop.paused = false;
        }
    }

    /**
     * removeCallbacks cancels a run that is already queued, even before that run checks the
     * running flag; clearing viewRef makes later onFrame calls find no view.
     */
    @Override
    public final void dispose() {
        if (this.frameLoop != null) {
            this.frameLoop.setRunning(false);
            FrameLoop frameLoop = this.frameLoop;
            frameLoop.removeCallbacks(frameLoop);
            this.frameLoop = null;
        }
        WeakReference<View> ref = this.viewRef;
        if (ref != null) {
            ref.clear();
        }
    }

    /**
     * With no frameLoop (never played, or disposed), this draws nothing and onEnd is not reported.
     */
    public final void draw(Canvas canvas) {
        // Pausing stops further invalidations from the loop while it keeps polling every
        // frameDelayMs; onEnd is called again if the view redraws for another reason.
        if (this.rootFrame.isFinished()) {
            FrameLoop frameLoop = this.frameLoop;
            if (frameLoop != null) {
                frameLoop.paused = true;
                if (this.listener != null) {
                    this.listener.onEnd();
                    return;
                }
            }
            return;
        }
        if (this.frameLoop != null) {
            // The listener's onFrame is called only when advance(false) returns true; drawing
            // happens either way.
            if (this.rootFrame.advance(false)) {
                if (this.listener != null) {
                    this.listener.onFrame();
                }
            }
            // The outer save and restoreToCount keep the whole-animation translate and scale from
            // leaking into the rest of the view's drawing; each node is drawn inside its own
            // nested save.
            int state = canvas.save();
            canvas.translate(this.offsetX - this.originX, this.offsetY - this.originY);
            canvas.scale(this.scaleX, this.scaleY);
            ArrayList<SymbolNode> arrayList = this.frames;
            int length = arrayList.size();
            int i = 0;
            while (i < length) {
                Object next = arrayList.get(i);
                i++;
                SymbolNode symbol = (SymbolNode) next;
                Bitmap bitmap = ZipResourceCache.loadBitmap(symbol.timeline.getElementName());
                Paint paint = this.paint;
                // The alpha is truncated, so getScale() of 0.5 gives 127. The Paint is shared, so
                // it is set again before each node is drawn.
                float alphaValue = symbol.getScale() * 255;
                int alpha = (int) alphaValue;
                paint.setAlpha(alpha);
                int save = canvas.save();
                Matrix matrix = symbol.computeMatrix();
                canvas.concat(matrix);
                float left = 0.0f;
                float top = 0.0f;
                canvas.drawBitmap(bitmap, left, top, this.paint);
                canvas.restoreToCount(save);
            }
            canvas.restoreToCount(state);
        }
    }

    /**
     * Jumps rootFrame to frameIndex and makes sure a loop exists and is unpaused. An existing loop
     * is reused as it is, including its running flag, unlike in play.
     */
    public final void seek(int frameIndex) {
        this.rootFrame.gotoFrame(frameIndex);
        if (this.frameLoop == null) {
            this.frameLoop = new FrameLoop(this);
            this.frameLoop.setRunning(true);
            this.frameLoop.post(this.frameLoop);
        }
        this.frameLoop.paused = false;
    }

    /**
     * Passes the index to rootFrame.setSpeed.
     */
    public final void setStartFrame(int frameIndex) {
        this.rootFrame.setSpeed(frameIndex);
    }

    /**
     * Only clears running; a run already queued still executes once, sees running false and does
     * not post again.
     */
    @Override
    public final void stop() {
        if (this.frameLoop != null) {
            this.frameLoop.setRunning(false);
        }
    }

    // Always throws.
    public FlaAnimationPlayer() {
        throw new NullPointerException();
    }

    /**
     * All fields keep their default values, so rootFrame, paint, frames and viewRef must be
     * assigned before play, seek or draw is used.
     */
    public FlaAnimationPlayer(int unused) {
    }
}
