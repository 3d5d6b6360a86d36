/*
 * Draws an animation as a Drawable: each draw call paints every node in frames with that node's
 * own matrix. A FrameLoop calls onFrame, which invalidates the drawable so the host calls draw
 * again. play and startDelayed create or reuse that loop, stop and pause clear its running flag,
 * and dispose also removes its queued callback and drops it. On each draw, controller is checked
 * first: once it reports finished, nothing is painted and the loop is marked paused.
 */
package app.animation2;

import org.pelrirel.android.v6.animation.flashanimation.PlaybackControl;
import org.pelrirel.android.v6.animation.flashanimation.FrameListener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import app.download.ZipResourceCache;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Draws every node in frames on each draw call, each with its own matrix and an alpha taken from
 * its scale; a FrameLoop drives redraws through onFrame.
 */
public final class AnimatedBitmapDrawable extends Drawable implements FlaView, FrameListener, PlaybackControl {
    public int flags;
    /**
     * Nodes are drawn in list order, so a later node paints over an earlier one.
     */
    public ArrayList<SymbolNode> frames;
    public int loopCount;
    /**
     * Its finished state decides in draw whether anything is painted; play resets it and
     * startDelayed jumps it to frame 0.
     */
    public SymbolNode controller;
    public float offsetX;
    public float offsetY;
    public float pivotX;
    public float pivotY;
    public float boundsWidth;
    public float boundsHeight;
    public float scaleX;
    public float scaleY;
    public int currentIndex;

    public FrameLoop ticker;
    public Paint paint;
    public HashMap cache;

    // This constructor always fails with a NullPointerException.
    public AnimatedBitmapDrawable() {
        throw null;
    }

    public AnimatedBitmapDrawable(int i) {

    }

    /**
     * Restarts the main symbol and runs the frame loop.
     */
    @Override
    public final void play() {
        // restart main symbol
        controller.reset();

        // launch the animation
        if (this.ticker == null || !this.ticker.running) {
            // When there is no loop, or the old one is no longer running, a fresh loop is made and
            // posted at once; a loop that is still running is only unpaused.
            this.ticker = new FrameLoop(this);
            this.ticker.setRunning(true);
            this.ticker.paused = false;
            this.ticker.post(this.ticker);
        } else {
            this.ticker.setRunning(true);
            this.ticker.paused = false;
        }
    }

    public final void startDelayed(int delay) {
        this.controller.gotoFrame(0);
        // Only a missing loop is created and posted with the given delay; an existing loop, even
        // one stopped by stop, is just unpaused.
        if (this.ticker == null) {
            this.ticker = new FrameLoop(this);
            this.ticker.setRunning(true);
            this.ticker.postDelayed(this.ticker, delay);
        }

        this.ticker.paused = false;
    }

    @Override
    public final void dispose() {
        if (this.ticker != null) {
            this.ticker.setRunning(false);
            this.ticker.removeCallbacks(this.ticker);
            // Clearing the field makes the next play or startDelayed build and post a new loop.
            this.ticker = null;
        }

    }

    @Override
    public final void draw(Canvas canvas) {
        if (!this.controller.isFinished()) {
            if (this.ticker != null) {
                this.controller.setVisible(false);
                int save = canvas.save();

                // The draw origin is offset minus pivot: offset 100,50 with pivot 20,10 translates
                // by 80,40 before scaling.
                float x = this.offsetX - this.pivotX;
                float y = this.offsetY - this.pivotY;

                canvas.translate(x, y);
                canvas.scale(this.scaleX, this.scaleY);

                ArrayList<SymbolNode> nodes = this.frames;
                int size = nodes.size();
                for (int index = 0; index < size; index++) {
                    SymbolNode node = nodes.get(index);
                    Bitmap bitmap = ZipResourceCache.loadBitmap(node.timeline.getElementName());
                    float scale = node.getScale();
                    // Alpha is scale times 255, truncated, so 0.5 gives 127 and 1 gives 255; the
                    // shared paint is set again for every node.
                    this.paint.setAlpha((int) (scale * 255));
                    // Each node's matrix is concatenated inside its own save, so transforms do not
                    // pile up from one node to the next.
                    int nodeSave = canvas.save();
                    canvas.concat(node.computeMatrix());
                    canvas.drawBitmap(bitmap, 0, 0, this.paint);
                    canvas.restoreToCount(nodeSave);
                }
                canvas.restoreToCount(save);
            }
        } else if (this.ticker != null) {
            // Once finished, the loop is marked paused rather than stopped, so play or
            // startDelayed can unpause it.
            this.ticker.paused = true;
        }
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter filter) {
    }

    @Override
    public final int getOpacity() {
        // Bitmaps are drawn with per-node alpha and may leave areas empty.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void onFrame() {
        // This only requests a redraw; draw runs later on the host's next pass, not inside this
        // call.
        this.invalidateSelf();
    }

    /**
     * Pauses like stop, so the host screen can pause and resume it with its other animations.
     */
    @Override
    public final void pause() {
        stop();
    }

    @Override
    public final void stop() {
        if (this.ticker != null) {
            // The loop object stays assigned, so a later startDelayed only unpauses it, while play
            // builds a new one if it is no longer running.
            this.ticker.setRunning(false);
        }
    }
}
