/*
 * Plain holder for drag state with no behaviour: a dragging flag, start coordinates, pointer count
 * and a tracker.
 */
package elvevik;

import app.tutorial.SliderMaxValueCallback;

public final class TouchState {
    public boolean dragging;
    public float startX;
    public float startY;
    public int pointerCount;
    public SliderMaxValueCallback tracker;
}
