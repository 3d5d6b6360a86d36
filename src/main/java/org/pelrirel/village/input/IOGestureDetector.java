/*
 * Configures a libGDX gesture detector with fixed tap, long-press and fling timings and passes
 * recognised gestures to the supplied listener.
 */
package org.pelrirel.village.input;

import com.badlogic.gdx.input.GestureDetector;

public class IOGestureDetector extends GestureDetector {
    private static final float TAP_SQUARE = 20.0f;
    private static final float LONG_PRESS_DURATION = 2f;
    private static final float MAX_FLING_DELAY = 0.15f;
    private static final float TAP_COUNT_INTERVAL = 0.5f;

    public IOGestureDetector(GestureListener listener) {
        // The parent constructor takes these in this order: half tap-square size in pixels, then
        // tap interval, long-press duration and fling delay in seconds.
        super(TAP_SQUARE, TAP_COUNT_INTERVAL, LONG_PRESS_DURATION,
                MAX_FLING_DELAY, listener);
    }
}
