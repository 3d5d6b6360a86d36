/*
 * Per-frame hook; DrawThread calls onTick with milliseconds since the previous frame.
 */
package ui.render;

public abstract class FrameListener {
    public abstract void onTick(long delta);
}
