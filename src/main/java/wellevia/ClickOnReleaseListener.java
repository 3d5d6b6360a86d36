package wellevia;

import android.view.MotionEvent;
import android.view.View;

/**
 * Performs a click only when the touch is released inside the view.
 */
public final class ClickOnReleaseListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Coordinates are relative to the view, so the bounds run from 0 to width and 0 to height,
        // with the edges excluded.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getX() > 0 && event.getX() < view.getWidth() &&
                    event.getY() > 0 && event.getY() < view.getHeight()) {
                view.performClick();
            }
        }
        // Returning true consumes every touch event, so a click happens only through performClick
        // above.
        return true;
    }
}
