package app.map.render;

/**
 * A basic listener that is notified on every frame of the draw thread. It can be used to trigger animations for individual objects.
 * - elapsedMs the amount of milliseconds that have passed since the last frame
 */
public abstract class FrameListener {
    /**
     * Called from the draw thread, not the UI thread.
     */
    public abstract void onFrame(long elapsedMs);
}
