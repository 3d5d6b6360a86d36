/*
 * Handler runnable that reposts itself and calls a weakly held FrameListener roughly every 16 ms
 * while running. running and paused are plain fields that the owner writes. Once run finds running
 * false or the listener collected, it stops reposting, so restarting needs a new post.
 */
package app.animation2;

import org.pelrirel.android.v6.animation.flashanimation.FrameListener;

import android.os.Handler;

import java.lang.ref.WeakReference;

public final class FrameLoop extends Handler implements Runnable {
    public final int frameDelayMs;
    public boolean paused;
    public boolean running;
    public final WeakReference<FrameListener> targetRef;

    public FrameLoop(FrameListener target) {
        this.running = false;
        this.paused = false;
        this.frameDelayMs = 16;
        this.targetRef = new WeakReference<>(target);
    }

    /**
     * After this call paused is always the opposite of running, so setRunning(false) also pauses
     * the loop.
     */
    public final void setRunning(boolean running) {
        this.running = running;
        this.paused = !running;
    }

    @Override
    public final void run() {
        WeakReference<FrameListener> ref = this.targetRef;
        Object referent = null;
        if (ref != null) {
            referent = ref.get();
        }

        FrameListener callback = (FrameListener) referent;
        if (this.running && callback != null) {
            if (!this.paused) {
                // Aim for one frame every 16 ms; retry after 10 ms when the frame ran late.
                long startTime = System.currentTimeMillis();
                callback.onFrame();
                long elapsedTime = System.currentTimeMillis() - startTime;
                // If onFrame takes 5 ms, the next run comes 11 ms later; if it takes 20 ms, delay
                // is −4 and the 10 ms fallback is used.
                long delay = 16L - elapsedTime;
                if (delay > 0) {
                    this.postDelayed(this, delay);
                } else {
                    this.postDelayed(this, 10L);
                }
            } else {
                // While paused, the loop keeps polling every frameDelayMs without calling onFrame,
                // so clearing paused takes effect within one interval.
                this.postDelayed(this, this.frameDelayMs);
            }
        }
    }
}
