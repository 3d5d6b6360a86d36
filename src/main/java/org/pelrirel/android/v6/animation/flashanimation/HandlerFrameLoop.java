/*
 * Drives frames on its Looper's thread by posting itself. Each run() calls the FrameListener and
 * reposts, about every 16 ms while active, keeps polling while paused, and stops once running is
 * cleared.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.os.Handler;

public final class HandlerFrameLoop extends Handler implements Runnable {
    protected boolean running = false;
    protected boolean paused = false;

    protected int frameDelay = 16; /* 62.5 fps */
    private FrameListener drawCallback;

    public HandlerFrameLoop(FrameListener drawCallback) {
        this.drawCallback = drawCallback;
    }

    /**
     * Keeps running and paused opposite: stopping also pauses, and starting also unpauses.
     */
    public void setRunning(boolean run) {
        this.running = run;

        if (!run) {
            paused = true;
        } else {
            paused = false;
        }
    }

    @Override
    public void run() {
        // When not running, nothing is reposted, which ends the chain; a new post() is needed to
        // restart it.
        if (running) {
            if (!paused) {
                long time = System.currentTimeMillis();

                drawCallback.onFrame();

                // Fills the rest of a 16 ms budget. A 6 ms frame waits 10 ms, and a frame of 16 ms
                // or more also waits 10 ms.
                long delay = 16 - (System.currentTimeMillis() - time);
                if (delay > 0) {
                    postDelayed(this, delay);
                } else {
                    postDelayed(this, 10);
                }
            } else {
                postDelayed(this, frameDelay);
            }
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isRunning() {
        return running;
    }
}
