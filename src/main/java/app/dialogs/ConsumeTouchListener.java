/*
 * Consumes every touch: returning true stops the view's own touch handling, clicks included.
 */
package app.dialogs;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {

    public ConsumeTouchListener() {}

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
