/*
 * Runs a frame loop that invalidates an isometric map view at a target rate and passes the elapsed
 * time to the view's frame listeners. The view is held weakly, so once it is collected the loop
 * keeps timing frames but draws nothing. Other threads steer the loop through volatile flags.
 * running keeps the outer loop alive, drawing keeps frames going, and redrawRequested breaks the
 * frame loop so tiles are reloaded once before drawing resumes.
 */
package ui.render;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;

import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;

public final class DrawThread extends Thread {
    public volatile boolean drawing;
    public WeakReference<IsometricMapView> viewRef;
    public volatile boolean redrawRequested;
    public long lastFrameTime;
    public int fps;
    public volatile boolean running;
    public long frameDelta;
    public long frameStart;

    @Override
    public final void run() {
        while (this.running) {
            // A pending redraw clears the request, then reloads tiles once.
            if (this.redrawRequested) {
                this.redrawRequested = false;
                IsometricMapView view;
                if (this.viewRef != null) {
                    view = this.viewRef.get();
                } else {
                    view = null;
                }
                if (view != null) {
                    view.reloadTiles();
                }
            }

            while (this.drawing) {
                IsometricMapView view = this.viewRef != null ? this.viewRef.get() : null;
                if (view != null) {
                    view.postInvalidate();
                }
                // fps must be nonzero; at 30 the interval is 33 ms.
                int interval = 1000 / this.fps;
                long currentTime = this.frameStart = System.currentTimeMillis();
                this.frameDelta = currentTime - this.lastFrameTime;

                // Skipped on the first frame, when lastFrameTime is still zero and the delta would
                // be the whole clock value.
                if (this.lastFrameTime != 0L) {
                    IsometricMapView listenersView = this.viewRef != null ? this.viewRef.get() : null;
                    if (listenersView != null) {
                        long delta = this.frameDelta;
                        List internalList = listenersView.extras;
                        if (internalList != null) {
                            for (FrameListener item : (List<FrameListener>) internalList) {
                                item.onTick(delta);
                            }
                        }
                    }
                }
                this.lastFrameTime = this.frameStart;
                // Remaining time in this frame. If invalidation and listeners took 5 ms of a 33 ms
                // interval, the thread sleeps 28 ms; a negative value means the frame overran, and
                // the next one starts at once.
                long timeDiff = (lastFrameTime + interval) - System.currentTimeMillis();

                if (timeDiff >= 0L) {
                    try {
                        Thread.sleep(timeDiff);
                    } catch (InterruptedException e) {
                        Log.d("DrawThread", "Draw thread interrupted");
                    }
                }

                if (this.redrawRequested) {
                    break;
                }
            }
        }
    }

    @Override
    public final synchronized void start() {
        // The flags are set before the thread starts so that run enters both loops.
        this.drawing = this.running = true;
        super.start();
    }
}
