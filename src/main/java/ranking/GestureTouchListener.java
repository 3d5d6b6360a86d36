package ranking;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

/**
 * Sends list touches to the fling detector and keeps the parent from taking the gesture.
 */
public final class GestureTouchListener implements View.OnTouchListener {

    public final GestureDetectorCompat gestureDetector;

    public GestureTouchListener(GestureDetectorCompat gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Keep the parent from intercepting touch events.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        // Forward the event to the gesture detector.
        return gestureDetector.onTouchEvent(event);
    }
}
