/*
 * Routes raw touch events through a scale detector and a gesture detector, forwarding taps,
 * scrolls, flings and zooms to a single GestureActionListener. Scrolls and flings are dropped
 * while a pinch is in progress and, through suppressScroll, from the start of a pinch until 150 ms
 * after it ends, when a handler-posted runnable clears the flag. With scaleEnabled false the scale
 * callbacks decline the gesture, so no zoom is reported and pinching never sets suppressScroll.
 */
package org.pelrirel.android.v6.custom.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public final class TouchGestureController {
    public TouchGestureController(Context context, boolean scaleEnabled) {
        // Both listener fields are initialized before this constructor body runs, so they are
        // non-null here.
        gestureDetector = new GestureDetectorCompat(context, gestureListener);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);

        // Binds to the looper of the calling thread, so the controller must be built on a thread
        // with a Looper; the reset runnable later runs there.
        handler = new Handler();
        resetRunnable = new Runnable() {
            @Override
            public void run() {
                suppressScroll = false;
            }
        };

        this.scaleEnabled = scaleEnabled;
    }

    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent event) {
            // Returning true claims the gesture from its first event, so the detector keeps
            // reporting the taps, scrolls and flings that follow.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (listener != null) {
                float x = event.getX(), y = event.getY();
                listener.onTap(x, y);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (listener != null) {
                event.getX();
                event.getY();
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            if(!scaleDetector.isInProgress() && !suppressScroll) {
                if (listener != null) {
                    listener.onFling(velocityX, velocityY);
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distance1, float distance2) {
            if(!scaleDetector.isInProgress() && !suppressScroll) {
                if (listener != null) {
                    listener.onScroll(distance1, distance2);
                }
            }
            return true;
        }

    };

    private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (!scaleEnabled) return false;
            if (listener != null) {
                // dampen the change of the scale factor by 10%
                float scaleFactor = detector.getScaleFactor();
                // Example: a raw factor of 1.2 is reported as 1.2 - 0.02 = 1.18, and 0.8 as 0.82.
                listener.onZoom(scaleFactor - (scaleFactor-1)*0.1f);
            }
            suppressScroll = true;
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (!scaleEnabled) return false;
            suppressScroll = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (!scaleEnabled) return;
            // suppressScroll stays set for 150 ms after the pinch ends and is then cleared on the
            // handler's thread.
            handler.postDelayed(resetRunnable, 150);
        }
    };

    Handler handler;
    Runnable resetRunnable;
    protected GestureActionListener listener;
    protected ScaleGestureDetector scaleDetector;
    protected GestureDetectorCompat gestureDetector;
    /**
     * Public, so it may also be set from outside; while true, scroll and fling callbacks are
     * ignored.
     */
    public boolean suppressScroll;
    final boolean scaleEnabled;

    public final boolean onTouchEvent(MotionEvent event) {
        boolean scaleEventResult = scaleDetector.onTouchEvent(event);
        // Because of the short-circuit, the gesture detector sees the event only when the scale
        // detector returned true.
        return scaleEventResult && gestureDetector.onTouchEvent(event);
    }

    public final void setListener(GestureActionListener onActionListener) {
        this.listener = onActionListener;
    }

    /**
     * onScroll receives the scroll distances from the gesture detector, onTap the tap position,
     * onFling the fling velocities and onZoom the dampened scale factor.
     */
    public interface GestureActionListener {
        public void onScroll(float horizontalAngle, float verticalAngle);

        public void onTap(float x, float y);

        public void onFling(float x, float y);

        public void onZoom(float rate);
    }
}
