package app.map.render;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;

import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;

/**
 * Posts invalidates to the map view at the target fps and passes the elapsed time to the view's
 * tappable tiles. The view is held weakly so this thread does not keep it alive.
 */
public final class DrawThread extends Thread {
    // The time (in milliseconds) the last frame was drawn at. Used to limit draw traffic to a given frame per second (FPS)
    public long lastFrameTime;

    // The time (in milliseconds) the current frame started at.
    public long frameStartTime;

    // The time (in milliseconds) between the last frame and the frame before that one
    public long elapsedTime;

    // A reference to the view this thread is drawing on
    public WeakReference<IsometricMapView> viewRef;

    // Indicates whether the drawing should keep on going, or should stop at the end of the game loop
    public volatile boolean drawing;

    // Indicates whether the draw thread should full stop (by exiting the game loop)
    public volatile boolean running;

    // Indicates whether we want to force a redraw
    public volatile boolean redrawRequested;

    // Target frames per second
    public int fps;

    @Override
    public final void run() {
        // viewRef is read only once, so assigning a new one later has no effect on this run.
        WeakReference<IsometricMapView> currentView = viewRef;

        while (running) {
            if (redrawRequested) {
                redrawRequested = false;
                IsometricMapView view = null;
                if (currentView != null) {
                    view = currentView.get();
                }
                if (view != null) {
                    view.updateTiles();
                }
            }
            // Leaves this loop only when drawing turns false or a redraw is requested, so
            // updateTiles runs before the next frame.
            while (drawing) {
                IsometricMapView view = null;
                if (currentView != null) {
                    view = currentView.get();
                }
                if (view != null) {
                    view.postInvalidate();
                }

                // fps must be positive, since zero throws ArithmeticException. For example, fps 30
                // gives 33 ms.
                int frameDelay = 1000 / fps;

                frameStartTime = System.currentTimeMillis();
                // Calculate the amount of time since the last frame
                elapsedTime = frameStartTime - lastFrameTime;

                // Skipped on the first frame, when there is no previous time and elapsedTime would
                // equal the whole clock value.
                if (lastFrameTime != 0) {
                    // Let the listeners handle the frame
                    IsometricMapView tempView = null;
                    if (currentView != null) {
                        tempView = currentView.get();
                    }
                    if (tempView != null) {
                        allocateFrameTime(elapsedTime, tempView.tappableTiles);
                    }
                }

                // Save the current frame time
                lastFrameTime = frameStartTime;

                // Calculate (if any) the amount of time we need to throttle the down the frame rate and can therefore
                // give back to the OS
                long throttleTime = (frameStartTime + frameDelay) - System.currentTimeMillis();
                // A frame that overran its delay gets no sleep. Example: started at 1000, delay
                // 33, now 1020, so it sleeps 13 ms.
                if (throttleTime >= 0) {
                    try {
                        Thread.sleep(throttleTime);
                    } catch (InterruptedException e) {
                        Log.d("DrawThread", "Draw thread interrupted");
                    }
                }
                // Returns to the outer loop so the requested tile update runs.
                if (redrawRequested) {
                    break;
                }
            }
        }
    }

    @Override
    public final synchronized void start() {
        running = true;
        drawing = true;
        super.start();
    }

    /**
     * A null list means there is no one to notify.
     */
    private void allocateFrameTime(long elapsedMs, List<FrameListener> listeners) {
        if (listeners != null) {
            for (FrameListener listener : listeners) {
                listener.onFrame(elapsedMs);
            }
        }
    }
}
